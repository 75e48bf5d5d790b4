/*
 * Acts as a factory that hands back a newly constructed CameraService each time call is invoked.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.foody.camera.impl.CameraService;

import java.util.concurrent.Callable;

public class CameraService_Callable implements Callable<CameraService> {
    @Override
    public CameraService call() throws Exception {
        return new CameraService();
    }
}
