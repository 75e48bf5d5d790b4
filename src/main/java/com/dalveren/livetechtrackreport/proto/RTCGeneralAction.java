/*
 * Wire protobuf enum of three channel actions; getValue returns the number written on the wire.
 */
package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.ProtoEnum;

public enum RTCGeneralAction implements ProtoEnum {
    /**
     * Wire numbers start at 1.
     */
    ACTION_JOIN_CHANNEL(1),
    ACTION_LEAVE_CHANNEL(2),
    ACTION_REMOTE_USER_LEAVE_CHANNEL(3);

    public final int value;

    private RTCGeneralAction(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
