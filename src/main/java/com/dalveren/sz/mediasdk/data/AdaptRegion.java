/*
 * Holds the result of fitting a UI layout on screen: how tall the status bar and bottom function
 * area are, whether the layout extends into each, the top margin, the height left over, and the
 * final layout width and height. Fields are public and also exposed through plain getters and
 * setters, so either route reads and writes the same values.
 */
package com.dalveren.sz.mediasdk.data;

public class AdaptRegion {

    // 状态栏高度
    public int statusBarHeight;

    // 底部功能区高度
    public int functionBottomHeight;

    // UI顶部的margin
    public int marginTop;

    // 是否使用了状态栏
    public boolean useStatusBar;

    // 是否使用了底部功能区
    public boolean useFunctionBottom;

    // 剩余可用高度
    public int remainHeight;

    // 最终UI布局的高度
    public int uiHeight;

    // 最终UI布局的宽度
    public int uiWidth;

    public int getFunctionBottomHeight() {
        return functionBottomHeight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getRemainHeight() {
        return remainHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getUiHeight() {
        return uiHeight;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public boolean isUseFunctionBottom() {
        return useFunctionBottom;
    }

    public boolean isUseStatusBar() {
        return useStatusBar;
    }

    public void setFunctionBottomHeight(int functionBottomHeight) {
        this.functionBottomHeight = functionBottomHeight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setRemainHeight(int remainHeight) {
        this.remainHeight = remainHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setUiHeight(int uiHeight) {
        this.uiHeight = uiHeight;
    }

    public void setUiWidth(int uiWidth) {
        this.uiWidth = uiWidth;
    }

    public void setUseFunctionBottom(boolean useFunctionBottom) {
        this.useFunctionBottom = useFunctionBottom;
    }

    public void setUseStatusBar(boolean useStatusBar) {
        this.useStatusBar = useStatusBar;
    }

    @Override
    public String toString() {
        // Builds a one-line log description: one phrase for whether the status bar area is
        // occupied, one for the bottom function area, then width and height, leaving out the
        // margin and remaining height. For example useStatusBar true, useFunctionBottom false and
        // a 1080 by 1920 layout give the occupied-status-bar phrase, the not-occupied-bottom
        // phrase, then 宽度：1080 高度：1920.
        String log = "";
        if (useStatusBar) {
            log += "占用状态栏区域 ";
        } else {
            log += "不占用状态栏区域 ";
        }

        if (useFunctionBottom) {
            log += "占用底部功能区域 ";
        } else {
            log += "不占用底部功能区域 ";
        }

        log += "宽度：" + uiWidth;

        log += " 高度：" + uiHeight;

        return log;
    }
}
