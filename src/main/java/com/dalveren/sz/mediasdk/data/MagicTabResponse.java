/*
 * Serializable wrapper around a list of magic effect tabs.
 */
package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectTabEntity;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MagicTabResponse implements Serializable {

    /**
     * Gson fills this from the JSON key magic_tabs instead of the field name.
     */
    @SerializedName("magic_tabs")
    public List<SSZMediaMagicEffectTabEntity> magicTabs;

    public List<SSZMediaMagicEffectTabEntity> getMagicTabs() {
        return magicTabs;
    }

    public void setMagicTabs(List<SSZMediaMagicEffectTabEntity> magicTabs) {
        this.magicTabs = magicTabs;
    }

}
