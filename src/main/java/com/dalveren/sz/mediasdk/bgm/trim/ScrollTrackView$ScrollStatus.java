/*
 * Names three scroll states, IDLE, TOUCH_SCROLL and FLING, with ordinals 0 to 2.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

public enum ScrollTrackView$ScrollStatus {

    /**
     * 经典的无状态
     */
    IDLE,

    /**
     * 手指滑动中，此时fling操作被打断
     */
    TOUCH_SCROLL,

    /**
     * 手指抬起，产生fling
     */
    FLING
}
