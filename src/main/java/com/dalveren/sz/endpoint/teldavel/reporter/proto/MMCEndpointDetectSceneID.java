package com.dalveren.sz.endpoint.teldavel.reporter.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Scene id of the endpoint dial-test report. The code gives no number for it; 110 is chosen apart
 * from the video upload scene (109).
 */
public enum MMCEndpointDetectSceneID implements ProtoEnum {
    MMCEndpointScene(110);

    public final int value;

    private MMCEndpointDetectSceneID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
