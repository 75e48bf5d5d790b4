/*
 * Holds the current NtpClient and decides when to replace it. setServerConfig and refresh both go
 * through scheduleSync, which drops the current client. When syncing is enabled, hosts are
 * configured and no sync is running, it posts syncWithServers to TaskRunner. syncWithServers
 * publishes the first client whose query succeeds, and the static getters add that client's offset
 * to the system clock.
 */
package com.dalveren.shpssdk.timesync;

import com.dalveren.shpssdk.network.config.RequestConfig;
import com.dalveren.shpssdk.device.TaskRunner;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeSyncService {
    public static final float MAX_ROOT_DELAY = 100F;
    public static final float MAX_ROOT_DISPERSION = 100F;
    /**
     * Passed as maxDelay, the round-trip limit; the socket timeout comes from
     * serverConfig.timeoutMillis.
     */
    public static final int TIMEOUT_MS = 750;

    public static volatile TimeSyncService instance;
    public RequestConfig serverConfig;
    /**
     * True while a sync is queued or running, so at most one sync runs at a time.
     */
    public final AtomicBoolean syncing = new AtomicBoolean(false);
    public static volatile NtpClient ntpClient;
    public static boolean enabled = true;

    public static TimeSyncService getInstance() {
        if (instance == null) {
            synchronized (TimeSyncService.class) {
                if (instance == null) {
                    instance = new TimeSyncService();
                }
            }
        }
        return instance;
    }

    private void syncWithServers() {
        int attempt = 0;
        // Each round tries every host in order. With retryCount 2 and two hosts, that means up to
        // 3 rounds, 6 queries and 2 sleeps.
        int maxAttempts = serverConfig.retryCount + 1;
        NtpClient tempClient = null;

        // Try each host in turn, for up to maxAttempts rounds, until one of them succeeds
        attempts:
        for (int i = 0; i < maxAttempts; i++) {
            for (String host : serverConfig.hosts) {
                try {
                    // A fresh client per attempt, so a failed query's state is never published.
                    tempClient = new NtpClient();
                    tempClient.queryServer(host, MAX_ROOT_DELAY, MAX_ROOT_DISPERSION, TIMEOUT_MS, serverConfig.timeoutMillis);
                    ntpClient = tempClient;
                    break attempts;
                } catch (Throwable t) {
                }
            }
            attempt++;
            // No sleep after the final round.
            if (attempt != maxAttempts && serverConfig.intervalMillis > 0) {
                try {
                    Thread.sleep(serverConfig.intervalMillis);
                } catch (Throwable ignored) {
                }
            }
        }
        // Reached after a success or after all rounds fail, which lets the next scheduleSync start
        // a new sync.
        syncing.set(false);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static long getCurrentTimeMillis() {
        if (ntpClient!= null && enabled) {
            return System.currentTimeMillis() +  ntpClient.getTimeOffset();
        } else {
            return System.currentTimeMillis();
        }
    }

    private void scheduleSync() {
        // Cleared first, so time reads fall back to the plain system clock until a new sync
        // succeeds, even when this call starts no sync.
        ntpClient = null;
        if (enabled) {
            // compareAndSet drops the request when a sync is already in progress.
            if (serverConfig != null && !serverConfig.hosts.isEmpty() && syncing.compareAndSet(false, true)) {
                TaskRunner.post(this::syncWithServers);
            }
        }
    }

    public static String getTimeString() {
        if (ntpClient!= null && enabled) {
            return String.valueOf(System.currentTimeMillis() + ntpClient.getTimeOffset());
        }else{
            // Returns an empty string when there is no synced client, unlike getCurrentTimeMillis,
            // which falls back to the system clock.
            return "";
        }
    }

    public void setServerConfig(RequestConfig config) {
        serverConfig = config;
        scheduleSync();
    }

    public void refresh() {
        scheduleSync();
    }
}
