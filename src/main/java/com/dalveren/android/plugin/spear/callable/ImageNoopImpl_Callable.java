/*
 * Builds a new ImageNoopImpl with its no-argument constructor each time call is invoked.
 */
package com.dalveren.android.plugin.spear.callable;

import com.pellavio.android.image.service.ImageNoopImpl;

import java.util.concurrent.Callable;

public class ImageNoopImpl_Callable implements Callable<ImageNoopImpl> {
    @Override
    public ImageNoopImpl call() throws Exception {
        return new ImageNoopImpl();
    }
}
