/*
 * Plain holder of three flags: whether state needs restoring, whether the front camera is in use,
 * and whether the flash is on. Unlike the other configs, it is not Parcelable.
 */
package com.dalveren.sz.mediasdk.config;

public class SaveConfig {
    public boolean needRecover;
    public boolean isFrontCamera;
    public boolean isFlashOn;

    public boolean isNeedRecover() {
        return needRecover;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public boolean isFlashOn() {
        return isFlashOn;
    }

    public void setNeedRecover(boolean needRecover) {
        this.needRecover = needRecover;
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }

    public void setFlashOn(boolean flashOn) {
        isFlashOn = flashOn;
    }
}
