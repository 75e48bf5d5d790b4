/*
 * Adds a mutable SSZMediaToolUsage payload to the base track event; the constructor forwards its
 * one string to the superclass, and the payload stays null until the setter runs.
 */
package com.dalveren.sz.mediasdk.external.event;

import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;

public class SSZMediaPageToolUsageEvent extends SSZMediaBaseTrackEvent
{
    public SSZMediaToolUsage mMediaToolUsage;
    
    public SSZMediaPageToolUsageEvent(final String s) {
        super(s);
    }
    
    public SSZMediaToolUsage getMediaToolUsage() {
        return this.mMediaToolUsage;
    }
    
    public void setMediaToolUsage(final SSZMediaToolUsage mMediaToolUsage) {
        this.mMediaToolUsage = mMediaToolUsage;
    }
}
