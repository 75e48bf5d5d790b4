package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The kind of app a connection belongs to; the config sends the ordinal as the header's app_type.
 */
public enum AppType implements ProtoEnum {
    APP_TYPE_NA(0),
    APP_TYPE_SHOPEEFOOD_DRIVER(1);

    public final int value;

    AppType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
