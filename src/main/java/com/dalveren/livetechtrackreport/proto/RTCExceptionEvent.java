package com.dalveren.livetechtrackreport.proto;

import com.squareup.wire.Message;

/**
 * The RTC exception event that RtcExceptionReporter is typed on. No code builds one or reads a
 * field of it, so it declares no fields.
 */
public final class RTCExceptionEvent extends Message {
    public static final long serialVersionUID = 0L;
}
