package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for React Native's WritableNativeMap (JNI; libreactnativejni can't load in a JVM): a map
 * built in Java, as the real one is built before it crosses to JS.
 */
public class WritableNativeMap extends ReadableNativeMap implements WritableMap {

    public WritableNativeMap() {
        super(null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mMap.putBoolean(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mMap.putDouble(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mMap.putInt(key, value);
    }

    @Override
    public void putNull(String key) {
        mMap.putNull(key);
    }

    @Override
    public void putString(String key, String value) {
        mMap.putString(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        if (value == null) {
            mMap.putNull(key);
            return;
        }
        WritableNativeMap copy = new WritableNativeMap();
        copy.merge(value);
        mMap.putMap(key, copy);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        if (value == null) {
            mMap.putNull(key);
            return;
        }
        WritableNativeArray copy = new WritableNativeArray();
        for (int i = 0; i < value.size(); i++) {
            WritableNativeArray.pushFrom(copy, value, i);
        }
        mMap.putArray(key, copy);
    }

    @Override
    public void merge(ReadableMap source) {
        ReadableMapKeySetIterator keys = source.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            switch (source.getType(key)) {
                case Null:
                    putNull(key);
                    break;
                case Boolean:
                    putBoolean(key, source.getBoolean(key));
                    break;
                case Number:
                    putDouble(key, source.getDouble(key));
                    break;
                case String:
                    putString(key, source.getString(key));
                    break;
                case Map:
                    putMap(key, source.getMap(key));
                    break;
                case Array:
                    putArray(key, source.getArray(key));
                    break;
            }
        }
    }

    @Override
    public WritableMap copy() {
        WritableNativeMap copy = new WritableNativeMap();
        copy.merge(this);
        return copy;
    }
}
