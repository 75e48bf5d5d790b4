package app.core.lib.presentation.ui.home.profile.giftredeem;

import android.view.View;

/** The screen's back button: closes it. */
public final class GiftRedeemDetailsBackClickListener implements View.OnClickListener {

    private final GiftRedeemDetailsActivity screen;

    public GiftRedeemDetailsBackClickListener(GiftRedeemDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
