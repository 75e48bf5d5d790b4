package com.dalveren.react.sdk.reactmanager.action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The remote service hands each of its apps' runtimes every action code it receives; only code 2
 * (reload the bundle) has an action, and any other code leaves the runtime as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    @Test
    public void aCodeWithNoActionLeavesTheRuntimeAlone() {
        // The runtime is not reached for a code with no action, so none is built here.
        ActionManager.findActionAndExecute(1, "{}", null);
    }
}
