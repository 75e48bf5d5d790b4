/*
 * Mutable request holding one int limit on image creation time, with a plain getter and setter.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class GetRecentImageRequest {
    public int creationTimeLimit;

    public int getCreationTimeLimit() {
        return creationTimeLimit;
    }

    public void setCreationTimeLimit(int creationTimeLimit) {
        this.creationTimeLimit = creationTimeLimit;
    }
}
