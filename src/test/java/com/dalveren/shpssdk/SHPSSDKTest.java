package com.dalveren.shpssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The security SDK's start as SecuritySDK.init drives it: the builder hands its settings to
 * SdkCore, the SDK starts in the main process and tells the callback it is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class SHPSSDKTest {

    @Test
    public void buildStartsTheSdkAndReportsReady() {
        List<Boolean> ready = new ArrayList<>();
        new SHPSSDK.Builder(RuntimeEnvironment.getApplication())
                .poll(false)
                .appId(2001)
                .callback(new SPSCallback() {
                    @Override
                    public void isReady(boolean value) {
                        ready.add(value);
                    }

                    @Override
                    public void pollResult(SPSType riskType) {
                    }

                    @Override
                    public void spsLog(int priority, String msg) {
                    }

                    @Override
                    public void onGetRiskTokenSuccess(String token) {
                    }

                    @Override
                    public void onGetRiskTokenFail(int code, String error) {
                    }

                    @Override
                    public void onVerifyCertificationFail(String error) {
                    }
                })
                .toggle(false)
                .build();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ready.size());
        assertTrue(ready.get(0));
        assertTrue(SHPSSDK.getInstance().isInitialised());
        assertEquals("2001", SHPSSDK.getInstance().getStatus());
    }
}
