package com.dalveren.react.sdk.debug;

import static org.junit.Assert.assertEquals;

import com.dalveren.react.sdk.util.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each React app's debug host is kept in the "react_lib" MMKV store, apart from the others. */
@RunWith(RobolectricTestRunner.class)
public class DebugManagerTest {

    @Test
    public void keepsEachAppsDebugHostUntilRemoved() {
        MMKVHelper.init(RuntimeEnvironment.getApplication());

        DebugManager.INSTANCE.saveIP("orders", "10.0.2.2:8081");
        DebugManager.INSTANCE.saveIP("wallet", "10.0.2.2:8082");
        DebugManager.INSTANCE.removeIp("wallet");

        assertEquals("10.0.2.2:8081", DebugManager.INSTANCE.getIP("orders"));
        assertEquals("", DebugManager.INSTANCE.getIP("wallet"));
    }
}
