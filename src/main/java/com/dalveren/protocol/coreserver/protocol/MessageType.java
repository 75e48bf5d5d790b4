/*
 * Lists protobuf enum constants for a message's kind, each carrying the fixed wire number that
 * getValue() returns when encoding.
 */
package com.dalveren.protocol.coreserver.protocol;

import com.squareup.wire.ProtoEnum;

public enum MessageType implements ProtoEnum {
    MESSAGE_TYPE_NA(0),
    MESSAGE_TYPE_REQUEST(1),
    MESSAGE_TYPE_RESPONSE(2),
    MESSAGE_TYPE_GOAWAY(3);
    
    public final int value;

    private MessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
