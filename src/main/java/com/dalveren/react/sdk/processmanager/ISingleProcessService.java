/*
 * Remote calls that ask a named process whether its pages are gone, or tell it to exit.
 */
package com.dalveren.react.sdk.processmanager;

import androidx.annotation.Nullable;

public interface ISingleProcessService {
    boolean isAllActivityExit(@Nullable String processName);
    void killSelf(@Nullable String processName);
}
