package app.core.lib.presentation.ui.home.profile.giftredeem;

import androidx.viewpager.widget.ViewPager;

/** A page swiped to checks its tab. */
public final class GiftRedeemPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final GiftRedeemActivity screen;

    public GiftRedeemPageChangeListener(GiftRedeemActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onPageSelected(int position) {
        screen.selectTab(position);
    }
}
