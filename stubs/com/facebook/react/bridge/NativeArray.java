package com.facebook.react.bridge;

import com.facebook.jni.HybridData;

/**
 * Stand-in for React Native's NativeArray: the real one is a JNI handle to a C++ array
 * (libreactnativejni, which can't load in a JVM). This one is the base of the Java-held arrays
 * ReadableNativeArray and WritableNativeArray.
 */
public abstract class NativeArray implements NativeArrayInterface {

    protected NativeArray(HybridData hybridData) {
    }
}
