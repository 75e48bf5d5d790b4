/*
 * Serializable holder for a single template setting, the bgm string, with a getter and setter.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;

public class ConfigEntity implements Serializable {
    public String bgm;


    public String getBgm() {
        return bgm;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }
}
