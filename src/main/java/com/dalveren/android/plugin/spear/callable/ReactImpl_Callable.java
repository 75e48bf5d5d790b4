/*
 * Each call returns a new ImageImpl-style factory result here, a freshly constructed ReactImpl.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.android.react.impl.ReactImpl;

import java.util.concurrent.Callable;

public class ReactImpl_Callable implements Callable<ReactImpl> {
    @Override
    public ReactImpl call() throws Exception {
        return new ReactImpl();
    }
}
