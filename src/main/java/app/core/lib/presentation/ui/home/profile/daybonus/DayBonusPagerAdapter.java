package app.core.lib.presentation.ui.home.profile.daybonus;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The day bonus screen's pages in the order of its tabs: today, upcoming, history. */
public final class DayBonusPagerAdapter extends FragmentPagerAdapter {

    static final String[] TABS = {"today", "upcoming", "history"};

    public final DayBonusActivity screen;

    public DayBonusPagerAdapter(DayBonusActivity screen, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.screen = screen;
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public Fragment getItem(int position) {
        return DayBonusListFragment.newInstance(TABS[position]);
    }
}
