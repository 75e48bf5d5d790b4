/*
 * Wire protobuf enum with a single scene constant; getValue returns its wire number.
 */
package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.ProtoEnum;

public enum SceneID implements ProtoEnum {
    /**
     * Wire number 9.
     */
    LiveStreaming(9);

    public final int value;

    private SceneID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
