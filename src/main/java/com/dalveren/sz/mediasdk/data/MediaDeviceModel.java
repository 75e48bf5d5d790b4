/*
 * Serializable pair of device strings, man and model, set by the constructor or the setters.
 */
package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

public class MediaDeviceModel implements Serializable {

    public String man;
    public String model;

    public MediaDeviceModel() {
    }

    public MediaDeviceModel(String man, String model) {
        this.man = man;
        this.model = model;
    }

    public String getMan() {
        // Both getters return an empty string instead of null, so callers can use the result
        // without a null check.
        if (man == null) return "";
        return man;
    }

    public String getModel() {
        if (model == null) return "";
        return model;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
