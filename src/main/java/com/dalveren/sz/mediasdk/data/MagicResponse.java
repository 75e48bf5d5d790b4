/*
 * Wraps a list of magic effect entries, exposed both as a public field and through a getter and
 * setter.
 */
package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.util.List;

public class MagicResponse {
    public List<SSZMediaMagicEffectEntity> magic;

    public List<SSZMediaMagicEffectEntity> getMagic() {
        return magic;
    }

    public void setMagic(List<SSZMediaMagicEffectEntity> magic) {
        this.magic = magic;
    }
}
