/*
 * Returns a fresh URLConnectionModule per call through its no-argument constructor, and
 * constructor exceptions propagate out of call.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.apm.urlconnection.URLConnectionModule;

import java.util.concurrent.Callable;

public class URLConnectionModule_Callable implements Callable<URLConnectionModule> {
    @Override
    public URLConnectionModule call() throws Exception {
        return new URLConnectionModule();
    }
}
