/*
 * Collects named request values in two maps, one for text and one for existing files, through
 * chained put calls that each return the same bundle. The number and boolean overloads turn their
 * value into text with String.valueOf and store it as putString does.
 */
package com.dalveren.shpssdk.bundle;

import java.io.File;
import java.util.IdentityHashMap;

public final class Bundle2 {
    /**
     * Both maps compare keys by reference, and every put wraps the name in a new Key, so putting
     * the same name twice keeps two entries instead of replacing the first.
     */
    public IdentityHashMap<Key, String> stringValues = new IdentityHashMap<Key, String>();
    public IdentityHashMap<Key, File> fileValues;

    public Bundle2() {}

    public Bundle2 putString(String key, String value) {
        stringValues.put(new Key(key), value);
        return this;
    }

    public Bundle2 putText(String key, int value) {
        return putString(key, String.valueOf(value));
    }

    public Bundle2 putText(String key, long value) {
        return putString(key, String.valueOf(value));
    }

    public Bundle2 putText(String key, float value) {
        return putString(key, String.valueOf(value));
    }

    public Bundle2 putText(String key, double value) {
        return putString(key, String.valueOf(value));
    }

    public Bundle2 putText(String key, byte value) {
        return putString(key, String.valueOf(value));
    }

    public Bundle2 putText(String key, boolean value) {
        return putString(key, String.valueOf(value));
    }

    public Bundle2 putFile(String key, String filePath) {
        return putFile(key, new File(filePath));
    }

    public Bundle2 putFile(String key, File file) {
        // The file map is created before the existence check, so even a call with a missing file
        // leaves getFileValues non-null.
        if (fileValues == null) {
            fileValues = new IdentityHashMap<Key, File>();
        }

        if (!file.exists()) {
            return this;
        }

        fileValues.put(new Key(key), file);

        return this;
    }

    public IdentityHashMap<Key, String> getStringValues() {
        return stringValues;
    }

    public IdentityHashMap<Key, File> getFileValues() {
        return fileValues;
    }

    public class Key {
        public String key;

        public Key(String key) {
            this.key = key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
