package delivery.app.common.presentation.slider;

import android.view.View;

/** A click listener that takes a tap and does nothing, so a covering view absorbs it. */
public final class NoOpListeners {

    public static final View.OnClickListener NO_OP = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private NoOpListeners() {
    }
}
