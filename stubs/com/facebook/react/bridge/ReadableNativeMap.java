package com.facebook.react.bridge;

import com.facebook.jni.HybridData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for React Native's ReadableNativeMap (a JNI view of a C++ map; libreactnativejni can't
 * load in a JVM): the map's values are held in Java. Nested maps and arrays are held as
 * WritableNativeMap / WritableNativeArray, so getMap and getArray hand out native-typed values as
 * the real one does.
 */
public class ReadableNativeMap extends NativeMap implements ReadableMap {
    final JavaOnlyMap mMap = new JavaOnlyMap();

    protected ReadableNativeMap(HybridData hybridData) {
        super(hybridData);
    }

    @Override
    public boolean hasKey(String name) {
        return mMap.hasKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mMap.isNull(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return mMap.getBoolean(name);
    }

    @Override
    public double getDouble(String name) {
        return mMap.getDouble(name);
    }

    @Override
    public int getInt(String name) {
        return mMap.getInt(name);
    }

    @Override
    public String getString(String name) {
        return mMap.getString(name);
    }

    @Override
    public ReadableNativeArray getArray(String name) {
        return (ReadableNativeArray) mMap.getArray(name);
    }

    @Override
    public ReadableNativeMap getMap(String name) {
        return (ReadableNativeMap) mMap.getMap(name);
    }

    @Override
    public ReadableType getType(String name) {
        return mMap.getType(name);
    }

    @Override
    public Dynamic getDynamic(String name) {
        return DynamicFromMap.create(this, name);
    }

    @Override
    public Iterator<Map.Entry<String, Object>> getEntryIterator() {
        return mMap.getEntryIterator();
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        return mMap.keySetIterator();
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new HashMap<>();
        Iterator<Map.Entry<String, Object>> entries = mMap.getEntryIterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            Object value = entry.getValue();
            if (value instanceof ReadableNativeMap) {
                value = ((ReadableNativeMap) value).toHashMap();
            } else if (value instanceof ReadableNativeArray) {
                value = ((ReadableNativeArray) value).toArrayList();
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReadableNativeMap && toHashMap().equals(((ReadableNativeMap) other).toHashMap());
    }

    @Override
    public int hashCode() {
        return toHashMap().hashCode();
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
