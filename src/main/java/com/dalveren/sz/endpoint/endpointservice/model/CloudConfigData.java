/*
 * Holds one string of cloud configuration data as a serializable bean, kept by @Keep from removal
 * or renaming during shrinking.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CloudConfigData implements Serializable {
    public String configsData;

    public CloudConfigData() {}

    @Override
    public String toString() {
        return "CloudConfigData{" +
                ", configs=" + configsData +
                '}';
    }
}
