/*
 * Abstract transform of a T value at a given time, with an empty, overridable layout-change hook.
 */
package app.gl.callback;

import java.util.concurrent.TimeUnit;

public abstract class TimedFunction<T> {

    public TimedFunction(long start, long end) {
        TimeUnit.MILLISECONDS.toMicros(start);
        TimeUnit.MILLISECONDS.toMicros(end);
    }

    public void onLayoutChanged(int width, int height, int fov, int rotation, int format) {
    }

    public abstract T transform(T value, long time);
}
