package app.media4;

import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow within 500 ms,
 * so a double tap does not run the action twice.
 */
public abstract class ClickListener implements View.OnClickListener {
    public static final long INTERVAL_MS = 500;

    public long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (lastClickTime == 0 || now - lastClickTime >= INTERVAL_MS) {
            lastClickTime = now;
            onViewClick(view);
        }
    }

    public abstract void onViewClick(View view);
}
