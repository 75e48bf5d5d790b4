package com.google.android.gms.analytics;

/** Stand-in for a Google Analytics tracker of one tracking id; it sends nothing. */
public final class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
