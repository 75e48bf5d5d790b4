package com.dalveren.shpssdk.appcheck.api.checkers;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;

import com.dalveren.shpssdk.appcheck.api.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceStarterTest {

    @Test
    public void aServiceThatCannotBeStartedIsReportedAsARetryableFailure() {
        ContextWrapper refusing = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ComponentName startService(Intent service) {
                return null;
            }
        };
        List<String> results = new ArrayList<>();

        new ServiceStarter(refusing).check(new ResultCallback() {
            @Override
            public void onSuccess(String token) {
                results.add("success");
            }

            @Override
            public void onFailure(boolean shouldRetry, String arg) {
                results.add("failure retry=" + shouldRetry);
            }
        });

        assertEquals("[failure retry=true]", results.toString());
    }
}
