/*
 * Callback given the selected tab index and two passed-through flags.
 */
package app.ui.tabs;

public interface TabSelectListener {

    /**
     * 选中Tabs回调
     */
    void onTabSelected(int Tabs, boolean smoothScroll, boolean isPublish);
}
