package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Event ids of the RTC reporters. The code gives no wire numbers for them; these are this
 * project's own, in the order the reporters are registered.
 */
public enum TalriZoEventID implements ProtoEnum {
    RTCExceptionEvent(1),
    RTCFirstFrameEvent(2),
    RTCGeneralEvent(3),
    RTCSettingParamsEvent(4);

    public final int value;

    private TalriZoEventID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
