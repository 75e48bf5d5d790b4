/*
 * Computes an AdaptRegion that fits a UI area as wide as the screen, in a 9:16 ratio, into the
 * screen height by deciding whether the UI may also cover the status bar and the bottom function
 * bar. The choice that leaves the smallest non-negative leftover height wins; if none fits, the UI
 * takes the full height and is narrowed to 9:16. The leftover then goes to remainHeight or becomes
 * the function bar's height. The default variants pass a 78 dp bar, and the Alt variant fixes the
 * status-bar choice from its flag.
 */
package app.media4;

import android.app.Activity;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import adapt.RegionInfo;
import statusbar.SystemUiHelper;

public class LayoutAdapter {

    public static AdaptRegion computeAdaptRegion(
        Activity context,
        int functionBottomHeight,
        RegionInfo pageTouchView,
        boolean hideStatusBar
    ) {
        final int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        // The status bar height falls back from the view's value to its top inset and then to the
        // system value, taking the first that is not zero.
        int statusBarHeight = pageTouchView.getStatusBarHeight();
        if (statusBarHeight == 0){
            statusBarHeight = pageTouchView.getTopInset();
        }
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        }
        // In full screen the status bar strip counts as usable height.
        if (pageTouchView.isFullScreen()){
            screenHeight += statusBarHeight;
        }
        // Example: a width of 1080 gives a uiHeight of 1920.
        final int uiHeight = screenWidth * 16 / 9;

        AdaptRegion region = new AdaptRegion();
        region.setMarginTop(0);
        region.setFunctionBottomHeight(functionBottomHeight);

        // 1. 找到最合适的上边距和下边距
        int remainHeight = Integer.MAX_VALUE;
        // i = 1 removes the status bar from the height and j = 1 removes the function bar.
        // Example: height 2340, status bar 80, bar 234, uiHeight 1920 gives remains of 420, 186,
        // 340 and 106, so the last one wins and the UI covers neither area.
        for (int i = 0; i <= 1; i++) {
            boolean statusBar = (i == 0);
            for (int j = 0; j <= 1; j++) {
                boolean bottom = (j == 0);
                int height = screenHeight - i * statusBarHeight - j * functionBottomHeight;
                int remain = height - uiHeight;
                // Negative remains never win, and because the comparison is strict, a tie keeps
                // the earlier combination.
                if (Math.abs(remain) < remainHeight) {
                    if (remain >= 0) {
                        remainHeight = remain;
                        region.setUseStatusBar(statusBar);
                        region.setUseFunctionBottom(bottom);
                        region.setFunctionBottomHeight(functionBottomHeight);
                        region.setUiHeight(uiHeight);
                        region.setUiWidth(screenWidth);
                    }
                }
            }
        }

        // 2. 如果找不到是因为高度不够
        if (region.getUiHeight() == 0) {
            region.setUseStatusBar(true);
            region.setUseFunctionBottom(true);
            region.setUiHeight(screenHeight);
            region.setUiWidth(screenHeight * 9 / 16);
        }

        // 3. 分配剩余的空间
        int spareHeight = screenHeight - region.getUiHeight();
        if (!region.isUseStatusBar()) {
            spareHeight -= statusBarHeight;
        }
        if (region.isUseFunctionBottom()) {
            region.setRemainHeight(spareHeight);
        } else {
            // When the UI does not cover the bar, the bar absorbs all spare height, so nothing is
            // left over.
            region.setFunctionBottomHeight(spareHeight);
            region.setRemainHeight(0);
        }

        if (!region.isUseStatusBar()) {
            // The status bar is hidden only when the UI leaves it out and hideStatusBar is set.
            if (hideStatusBar) {
                SystemUiHelper.setStatusBarHidden(context);
            }
            region.setMarginTop(0);
        }
        else {
            // When the UI covers the status bar outside full screen, marginTop keeps the 0 set at
            // the start.
            if (pageTouchView.isFullScreen()) {
                region.setMarginTop(pageTouchView.getTopMargin());
            }
        }

        return region;
    }

    /**
     * This uses a 78 dp bar and never hides the status bar.
     */
    public static AdaptRegion computeAdaptRegionDefault(Activity context, RegionInfo pageTouchView) {
        int functionBottomHeight = ScreenUtils.dip2px(context, 78.0F);
        return computeAdaptRegion(context, functionBottomHeight, pageTouchView, false);
    }

    /**
     * This does the same computation but hides the status bar when the chosen region leaves it
     * out.
     */
    public static AdaptRegion computeAdaptRegionWithStatusBarSync(Activity context, RegionInfo pageTouchView) {
        int functionBottomHeight = ScreenUtils.dip2px(context, 78.0F);
        return computeAdaptRegion(context, functionBottomHeight, pageTouchView, true);
    }

    public static AdaptRegion computeAdaptRegionAlt(
        Activity context,
        int functionBottomHeight,
        RegionInfo pageTouchView,
        boolean alt
    ) {
        final int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = pageTouchView.getStatusBarHeight();
        if (statusBarHeight == 0){
            statusBarHeight = pageTouchView.getTopInset();
        }
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        }
        if (pageTouchView.isFullScreen()){
            screenHeight += statusBarHeight;
        }
        final int uiHeight = screenWidth * 16 / 9;

        AdaptRegion region = new AdaptRegion();
        region.setMarginTop(0);
        region.setFunctionBottomHeight(functionBottomHeight);

        // 1. 状态栏是否使用由 alt 决定, 只寻找最合适的下边距
        int remainHeight = Integer.MAX_VALUE;
        // alt true keeps the status bar height in the UI's space (i = 0) and false subtracts it,
        // so only the bottom bar choice is searched.
        int i = alt ? 0 : 1;
        boolean statusBar = (i == 0);
        for (int j = 0; j <= 1; j ++) {
            boolean bottom = (j == 0);
            int height = screenHeight - i * statusBarHeight - j * functionBottomHeight;
            int remain = height - uiHeight;
            if (Math.abs(remain) < remainHeight) {
                if (remain >= 0) {
                    remainHeight = remain;
                    region.setUseStatusBar(statusBar);
                    region.setUseFunctionBottom(bottom);
                    region.setFunctionBottomHeight(functionBottomHeight);
                    region.setUiHeight(uiHeight);
                    region.setUiWidth(screenWidth);
                }
            }
        }

        // 2. 如果找不到是因为高度不够
        if (region.getUiHeight() == 0) {
            region.setUseStatusBar(true);
            region.setUseFunctionBottom(true);
            region.setUiHeight(screenHeight);
            region.setUiWidth(screenHeight * 9 / 16);
        }

        // 3. 分配剩余的空间
        int spareHeight = screenHeight - region.getUiHeight();
        if (!region.isUseStatusBar()) {
            spareHeight -= statusBarHeight;
        }
        if (region.isUseFunctionBottom()) {
            region.setRemainHeight(spareHeight);
        } else {
            region.setFunctionBottomHeight(spareHeight);
            region.setRemainHeight(0);
        }

        // Unlike computeAdaptRegion, this variant never hides the status bar.
        if (!region.isUseStatusBar()) {
            region.setMarginTop(0);
        }
        else {
            if (pageTouchView.isFullScreen()) {
                region.setMarginTop(pageTouchView.getTopMargin());
            }
        }

        return region;
    }
}
