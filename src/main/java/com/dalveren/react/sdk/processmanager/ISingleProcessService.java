package com.dalveren.react.sdk.processmanager;

import tracking.UsageTracker;

/**
 * Called once per slot name; the shown implementation answers for its own process.
 */
public interface ISingleProcessService {
    boolean isAllActivityExit(@UsageTracker String processName);
    void killSelf(@UsageTracker String processName);
}
