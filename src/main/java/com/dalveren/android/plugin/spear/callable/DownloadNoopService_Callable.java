package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.download.service.DownloadNoopService;

import java.util.concurrent.Callable;

/**
 * Returns a new DownloadNoopService on every call; nothing is cached here.
 */
public class DownloadNoopService_Callable implements Callable<DownloadNoopService> {
    @Override
    public DownloadNoopService call() throws Exception {
        return new DownloadNoopService();
    }
}
