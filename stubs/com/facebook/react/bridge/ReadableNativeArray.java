package com.facebook.react.bridge;

import com.facebook.jni.HybridData;

import java.util.ArrayList;

/**
 * Stand-in for React Native's ReadableNativeArray (a JNI view of a C++ array; libreactnativejni
 * can't load in a JVM): the values are held in Java, nested maps and arrays as WritableNativeMap /
 * WritableNativeArray.
 */
public class ReadableNativeArray extends NativeArray implements ReadableArray {
    final JavaOnlyArray mArray = new JavaOnlyArray();

    protected ReadableNativeArray(HybridData hybridData) {
        super(hybridData);
    }

    @Override
    public int size() {
        return mArray.size();
    }

    @Override
    public boolean isNull(int index) {
        return mArray.isNull(index);
    }

    @Override
    public boolean getBoolean(int index) {
        return mArray.getBoolean(index);
    }

    @Override
    public double getDouble(int index) {
        return mArray.getDouble(index);
    }

    @Override
    public int getInt(int index) {
        return mArray.getInt(index);
    }

    @Override
    public String getString(int index) {
        return mArray.getString(index);
    }

    @Override
    public ReadableNativeArray getArray(int index) {
        return (ReadableNativeArray) mArray.getArray(index);
    }

    @Override
    public ReadableNativeMap getMap(int index) {
        return (ReadableNativeMap) mArray.getMap(index);
    }

    @Override
    public ReadableType getType(int index) {
        return mArray.getType(index);
    }

    @Override
    public Dynamic getDynamic(int index) {
        return DynamicFromArray.create(this, index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : mArray.toArrayList()) {
            if (value instanceof ReadableNativeMap) {
                value = ((ReadableNativeMap) value).toHashMap();
            } else if (value instanceof ReadableNativeArray) {
                value = ((ReadableNativeArray) value).toArrayList();
            }
            result.add(value);
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReadableNativeArray && toArrayList().equals(((ReadableNativeArray) other).toArrayList());
    }

    @Override
    public int hashCode() {
        return toArrayList().hashCode();
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }
}
