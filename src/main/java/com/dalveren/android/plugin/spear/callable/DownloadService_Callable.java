package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.download.impl.DownloadService;

import java.util.concurrent.Callable;

/**
 * Returns a new DownloadService on every call; nothing is cached here.
 */
public class DownloadService_Callable implements Callable<DownloadService> {
    @Override
    public DownloadService call() throws Exception {
        return new DownloadService();
    }
}
