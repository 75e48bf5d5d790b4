/*
 * Serializable pair of device manufacturer and model strings whose getters return an empty string
 * in place of null, so callers need no null checks.
 */
package com.dalveren.sz.mediasdk.trim.data;

import java.io.Serializable;

public class SSZDeviceModel implements Serializable {

    public String man;// 手机厂商

    public String model;// 手机型号

    public SSZDeviceModel() {
    }

    public SSZDeviceModel(String man, String model) {
        this.man = man;
        this.model = model;
    }

    public String getMan() {
        return man == null ? "" : man;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
