/*
 * Answers remote recycle queries from this process's own page counter; the processName argument is
 * ignored, so the caller must reach the right process.
 */
package com.dalveren.react.sdk.processmanager;

import androidx.annotation.Nullable;

public class SingleProcessServiceImpl implements ISingleProcessService {

    @Override
    public boolean isAllActivityExit(@Nullable String processName) {
        return SingleProcessCounter.get().isAllActivityExit();
    }

    @Override
    public void killSelf(@Nullable String processName) {
        SingleProcessCounter.get().killSelf();
    }
}
