package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * The categories of the core server's action notifications (Notification.action_cate) that the
 * app's processors handle. 36 is the driver updates, the notification list's own category
 * (ArBaseFragment); the values are the ones this app and the backend stand-in share.
 */
public enum ActionCategory implements ProtoEnum {
    ACTION_SHOPEE_FOOD_DRIVER_UPDATES(36),
    ACTION_SHOPEE_FOOD_DRIVER_QMS(37);

    public final int value;

    ActionCategory(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
