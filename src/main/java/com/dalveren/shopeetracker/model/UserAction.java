package com.dalveren.shopeetracker.model;

import com.dalveren.shopeetracker.eventhandler.EventLogger;

/**
 * One tracked action: a type id (EventType) and its payload. log() hands it to EventLogger, which
 * caches it and sends it by its type's strategy.
 */
public abstract class UserAction {
    protected final long timestamp;

    public UserAction(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract String getActionData();

    public abstract int getType();

    public void log() {
        EventLogger.INSTANCE.logAction(this);
    }

    /** Logs on the calling thread, for callers already on the tracker's executor. */
    public void syncLog() {
        EventLogger.INSTANCE.syncLogAction(this);
    }
}
