/*
 * Hands back a newly built ImageImpl on every call, so no instance is reused.
 */
package com.dalveren.android.plugin.spear.callable;

import com.pellavio.android.image.impl.ImageImpl;

import java.util.concurrent.Callable;

public class ImageImpl_Callable implements Callable<ImageImpl> {
    @Override
    public ImageImpl call() throws Exception {
        return new ImageImpl();
    }
}
