/*
 * Creates a new SQLiteModule every time call runs, using its no-argument constructor.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.apm.sqlite.SQLiteModule;

import java.util.concurrent.Callable;

public class SQLiteModule_Callable implements Callable<SQLiteModule> {
    @Override
    public SQLiteModule call() throws Exception {
        return new SQLiteModule();
    }
}
