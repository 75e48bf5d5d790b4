package com.dalveren.sz.endpoint.teldavel.reporter.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Event id of the endpoint dial-test report. The code gives no number for it; 40001 is chosen
 * apart from the video upload events (30001 to 30005) so reports of the two kinds stay distinct.
 */
public enum MMCEndpointDetectEventID implements ProtoEnum {
    MMCEndpointDetectReportEvent(40001);

    public final int value;

    private MMCEndpointDetectEventID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
