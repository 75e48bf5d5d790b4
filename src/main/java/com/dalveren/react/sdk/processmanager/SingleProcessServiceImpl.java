package com.dalveren.react.sdk.processmanager;

import tracking.UsageTracker;

/**
 * processName is ignored; both calls act on whichever process receives them.
 */
public class SingleProcessServiceImpl implements ISingleProcessService {

    @Override
    public boolean isAllActivityExit(@UsageTracker String processName) {
        return SingleProcessCounter.get().isAllActivityExit();
    }

    @Override
    public void killSelf(@UsageTracker String processName) {
        SingleProcessCounter.get().killSelf();
    }
}
