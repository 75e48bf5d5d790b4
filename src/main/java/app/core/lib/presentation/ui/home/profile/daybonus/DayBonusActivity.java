package app.core.lib.presentation.ui.home.profile.daybonus;

import com.dalveren.foody.driver.vnchat.ui.template.FdHeaderTabRecyclerView;
import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager;

import base.BaseActivity;

/** The driver's day bonuses: today's, the upcoming ones and the past ones, a tab each. */
public class DayBonusActivity extends BaseActivity implements FdHeaderTabRecyclerView.OnTabSelectListener {

    public FdHeaderTabRecyclerView headerTabView;
    public FdCustomViewPager viewPager;

    /** Shows page [tab] (0 today, 1 upcoming, 2 history) and highlights its tab. */
    public void selectTab(int tab) {
        viewPager.setCurrentItem(tab, false);
        headerTabView.setSelectedPosition(tab);
    }

    @Override
    public void onTabSelected(int position) {
        selectTab(position);
    }
}
