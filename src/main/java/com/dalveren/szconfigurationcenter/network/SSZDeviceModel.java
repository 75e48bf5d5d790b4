/*
 * Serializable manufacturer/model pair used as a blacklist entry. Both getters turn null into "",
 * so matching code can call equalsIgnoreCase without null checks.
 */
package com.dalveren.szconfigurationcenter.network;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SSZDeviceModel implements Serializable {

    public String man;
    public String model;

    public String getMan() {
        return man == null ? "" : man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getModel() {
        return model == null ? "" : model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public SSZDeviceModel() {
    }

    /**
     * Stores the values as given, null included; the getters handle null.
     */
    public SSZDeviceModel(String _man, String _model) {
        this.man = _man;
        this.model = _model;
    }
}
