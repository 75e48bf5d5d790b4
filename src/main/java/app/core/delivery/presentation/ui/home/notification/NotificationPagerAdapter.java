package app.core.delivery.presentation.ui.home.notification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** The notification screen's pages in the order of its tabs: mine, system, news. */
public final class NotificationPagerAdapter extends FragmentPagerAdapter {

    public final FdNotificationBaseActivity screen;

    public NotificationPagerAdapter(FdNotificationBaseActivity screen, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.screen = screen;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        return NotificationListFragment.newInstance(position);
    }
}
