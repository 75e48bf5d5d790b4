package com.dalveren.sz.mediasdk.external.event;

/**
 * Base of the media SDK's tracking events: each event carries the id of the job it reports on.
 */
public class SSZMediaBaseTrackEvent
{
    public final String jobId;

    public SSZMediaBaseTrackEvent(final String jobId) {
        this.jobId = jobId;
    }
}
