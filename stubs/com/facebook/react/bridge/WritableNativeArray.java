package com.facebook.react.bridge;

/**
 * Stand-in for React Native's WritableNativeArray (JNI; libreactnativejni can't load in a JVM): an
 * array built in Java, as the real one is built before it crosses to JS.
 */
public class WritableNativeArray extends ReadableNativeArray implements WritableArray {

    public WritableNativeArray() {
        super(null);
    }

    @Override
    public void pushNull() {
        mArray.pushNull();
    }

    @Override
    public void pushBoolean(boolean value) {
        mArray.pushBoolean(value);
    }

    @Override
    public void pushDouble(double value) {
        mArray.pushDouble(value);
    }

    @Override
    public void pushInt(int value) {
        mArray.pushInt(value);
    }

    @Override
    public void pushString(String value) {
        mArray.pushString(value);
    }

    @Override
    public void pushArray(ReadableArray value) {
        if (value == null) {
            mArray.pushNull();
            return;
        }
        WritableNativeArray copy = new WritableNativeArray();
        for (int i = 0; i < value.size(); i++) {
            pushFrom(copy, value, i);
        }
        mArray.pushArray(copy);
    }

    @Override
    public void pushMap(ReadableMap value) {
        if (value == null) {
            mArray.pushNull();
            return;
        }
        WritableNativeMap copy = new WritableNativeMap();
        copy.merge(value);
        mArray.pushMap(copy);
    }

    static void pushFrom(WritableNativeArray target, ReadableArray source, int index) {
        switch (source.getType(index)) {
            case Null:
                target.pushNull();
                break;
            case Boolean:
                target.pushBoolean(source.getBoolean(index));
                break;
            case Number:
                target.pushDouble(source.getDouble(index));
                break;
            case String:
                target.pushString(source.getString(index));
                break;
            case Map:
                target.pushMap(source.getMap(index));
                break;
            case Array:
                target.pushArray(source.getArray(index));
                break;
        }
    }
}
