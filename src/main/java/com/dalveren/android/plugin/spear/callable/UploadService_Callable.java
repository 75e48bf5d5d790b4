package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.upload.impl.UploadService;

import java.util.concurrent.Callable;

/**
 * Returns a new UploadService on every call; nothing is cached here.
 */
public class UploadService_Callable implements Callable<UploadService> {
    @Override
    public UploadService call() throws Exception {
        return new UploadService();
    }
}
