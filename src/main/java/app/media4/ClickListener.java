package app.media4;

import android.view.View;

/**
 * The media SDK's click listener: its subclasses handle a click in onViewClicked.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public abstract void onViewClicked(View v);
}
