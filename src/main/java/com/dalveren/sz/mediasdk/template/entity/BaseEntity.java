/*
 * Gives FilterEntity and InputGroupEntity, which extend it, a serializable duration field with
 * accessors.
 */
package com.dalveren.sz.mediasdk.template.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
