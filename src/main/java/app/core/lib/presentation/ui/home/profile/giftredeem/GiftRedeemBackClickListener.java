package app.core.lib.presentation.ui.home.profile.giftredeem;

import android.view.View;

/** The screen's back button: closes it. */
public final class GiftRedeemBackClickListener implements View.OnClickListener {

    private final GiftRedeemActivity screen;

    public GiftRedeemBackClickListener(GiftRedeemActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
