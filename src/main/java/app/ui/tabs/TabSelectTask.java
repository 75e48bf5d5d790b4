/*
 * Runnable that, when run, hands a stored tab index and two flags to the tab layout's
 * selectListener.
 */
package app.ui.tabs;

import com.dalveren.sz.mediasdk.widget.tab.CenterTabLayout;

public class TabSelectTask implements Runnable {

    public final CenterTabLayout mTabLayout;

    public final int mTabsIndex;

    public final boolean mIsAnimate;

    public final boolean mIsPublish;

    public TabSelectTask(CenterTabLayout tabLayout, int Tabs, boolean isSmoothAnimate, boolean isPublish) {
        this.mTabLayout = tabLayout;
        this.mTabsIndex = Tabs;
        this.mIsAnimate = isSmoothAnimate;
        this.mIsPublish = isPublish;
    }

    @Override
    public void run() {
        // The listener is read at run time, so nothing happens if it is null then.
        if (mTabLayout.selectListener != null) {
            mTabLayout.selectListener.onTabSelected(mTabsIndex, mIsAnimate, mIsPublish);
        }
    }

}
