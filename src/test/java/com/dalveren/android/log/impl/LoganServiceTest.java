package com.dalveren.android.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.log3.LogManager;

/**
 * The log service as LoggerInitTask sets it up: lines logged through LogManager at or above the
 * configured level reach the day's Logan file once ten writes have been made; lower ones don't.
 */
@RunWith(RobolectricTestRunner.class)
public class LoganServiceTest {

    @Test
    public void tenthWriteFlushesLoggableLinesToTheDaysFile() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "FLogger_test");
        LogManager.INSTANCE.setLogger(new LoganService());
        LogManager.INSTANCE.setConfig(new AppConfig.AppConfigBuilder()
                .withCachePath(dir.getPath())
                .withFilePath(dir.getPath())
                .withThreadCount(android.util.Log.INFO)
                .build());

        LogManager.logDebug("Test", () -> "below the level");
        for (int i = 1; i <= 10; i++) {
            int n = i;
            LogManager.logWarning("Test", () -> "line " + n);
        }

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("|LoganService|Test| line 1\n"));
        assertTrue(text.contains("|LoganService|Test| line 10\n"));
        assertTrue(!text.contains("below the level"));
    }
}
