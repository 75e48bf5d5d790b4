/*
 * Single-method callback passing a long time value through onRenderDone.
 */
package app.videorender;

public interface RenderDoneListener
{
    void onRenderDone(long time);
}
