/*
 * Groups an integer type and quality with a float scale into one serializable settings object; the
 * public fields stay zero until assigned.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Compress implements Serializable {
    public int type;
    public int quality;
    public float scale;

    public Compress() {}

    @Override
    public String toString() {
        return "Compress{" +
                "type=" + type +
                ", quality=" + quality +
                ", scale=" + scale +
                '}';
    }
}
