/*
 * Creates and returns a new FileModule each time call runs, with no caching.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.apm.file.FileModule;

import java.util.concurrent.Callable;

public class FileModule_Callable implements Callable<FileModule> {
    @Override
    public FileModule call() throws Exception {
        return new FileModule();
    }
}
