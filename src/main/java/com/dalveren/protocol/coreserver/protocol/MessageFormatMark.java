/*
 * Defines protobuf enum constants, each storing the fixed wire number that getValue() reports to
 * Wire when encoding.
 */
package com.dalveren.protocol.coreserver.protocol;

import com.squareup.wire.ProtoEnum;

public enum MessageFormatMark implements ProtoEnum {
    MESSAGE_FORMAT_NA(0),
    MESSAGE_FORMAT_ORIGINAL(1),
    MESSAGE_FORMAT_WITH_HEADER(188);
    
    public final int value;

    private MessageFormatMark(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
