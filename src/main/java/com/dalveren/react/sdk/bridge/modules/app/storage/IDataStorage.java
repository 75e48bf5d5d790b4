package com.dalveren.react.sdk.bridge.modules.app.storage;

import com.facebook.react.bridge.Promise;

/**
 * GADataStorage module interface.
 * <p>
 * This module allow user to save data to the disk
 */
public interface IDataStorage {
    /**
     * Get the value of unencrypted key
     *
     * @param key the key associate to the value
     */
    void get(String key, Promise promise);

    /**
     * Get the value of encrypted key
     *
     * @param key the key associate to the value
     */
    void getWithEncrypt(String key, Promise promise);

    /**
     * Save the value of unencrypted key
     *
     * @param key   the key associate to the value
     * @param value the value associate to the key, note that only String is supported for unencrypted key
     */
    void set(String key, String value);

    /**
     * Save the value of encrypted key
     *
     * @param key   the key associate to the value
     * @param value the value associate to the key, note that only String is supported for encrypted key
     */
    void setWithEncrypt(String key, String value);
}
