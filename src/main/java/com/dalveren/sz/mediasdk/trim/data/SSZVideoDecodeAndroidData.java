/*
 * Serializable holder for a list of device models; the getter returns the list as stored, which is
 * null until it is set.
 */
package com.dalveren.sz.mediasdk.trim.data;

import java.io.Serializable;
import java.util.List;

public class SSZVideoDecodeAndroidData implements Serializable {

    public List<SSZDeviceModel> softList;

    public SSZVideoDecodeAndroidData() {

    }

    public List<SSZDeviceModel> getSoftList() {
        return softList;
    }

    public void setSoftList(List<SSZDeviceModel> softList) {
        this.softList = softList;
    }

}
