/*
 * Serializable wrapper whose one field, android, holds the Android device-list data; its getter
 * and setter are named differently from the field.
 */
package com.dalveren.sz.mediasdk.trim.data;

import java.io.Serializable;

public class SSZVideoDecodeData implements Serializable {
    public SSZVideoDecodeAndroidData android;

    public SSZVideoDecodeData() {}

    public SSZVideoDecodeAndroidData getSszVideoDecodeAndroidData() {
        return android;
    }

    public void setSszVideoDecodeAndroidData(SSZVideoDecodeAndroidData android) {
        this.android = android;
    }
}
