/*
 * Callbacks for RangeSeekBarView thumb events (pressed, moved, released, settled), each given the
 * view, the thumb's index and its value.
 */
package seekbar;

import life.knowledge4.videotrimmer.view.RangeSeekBarView;

public interface RangeSeekListener {
    void onThumbPressed(RangeSeekBarView seekBarView, int thumbIndex, float value);

    void onThumbMoved(RangeSeekBarView seekBarView, int thumbIndex, float value);

    void onThumbReleased(RangeSeekBarView seekBarView, int thumbIndex, float value);

    void onThumbSettled(RangeSeekBarView seekBarView, int thumbIndex, float value);
}
