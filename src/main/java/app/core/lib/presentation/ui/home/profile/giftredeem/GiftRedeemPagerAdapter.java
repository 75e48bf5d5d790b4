package app.core.lib.presentation.ui.home.profile.giftredeem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The gift screen's two pages: the gifts to earn, then the redeemed ones. */
public final class GiftRedeemPagerAdapter extends FragmentPagerAdapter {

    public final GiftRedeemActivity screen;

    public GiftRedeemPagerAdapter(GiftRedeemActivity screen, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.screen = screen;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return GiftListFragment.newInstance(position == 1);
    }
}
