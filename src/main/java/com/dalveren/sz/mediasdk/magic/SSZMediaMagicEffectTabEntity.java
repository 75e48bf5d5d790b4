package com.dalveren.sz.mediasdk.magic;

import java.io.Serializable;

/**
 * One tab of the magic effect list (an entry of magic_tab.json's "magic_tabs"): the id its
 * effects are listed under and the name the tab shows.
 */
public class SSZMediaMagicEffectTabEntity implements Serializable {

    public String id;

    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
