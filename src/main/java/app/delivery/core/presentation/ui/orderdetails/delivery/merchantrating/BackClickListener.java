package app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating;

import android.view.View;

/** The rating screen's back button: it leaves the screen unrated. */
public final class BackClickListener implements View.OnClickListener {

    private final BaseRatingActivity activity;

    public BackClickListener(BaseRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
