package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Scene of the RTC co-host reporters. The code gives no wire number for it; this one is this
 * project's own and differs from SceneID's.
 */
public enum TalriZoSceneID implements ProtoEnum {
    RtcLianMai(1);

    public final int value;

    private TalriZoSceneID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
