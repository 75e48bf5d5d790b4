package com.facebook.react.bridge;

import com.facebook.jni.HybridData;

/**
 * Stand-in for React Native's NativeMap: the real one is a JNI handle to a C++ map (libreactnativejni,
 * which can't load in a JVM). This one is the base of the Java-held maps ReadableNativeMap and
 * WritableNativeMap.
 */
public abstract class NativeMap {

    public NativeMap(HybridData hybridData) {
    }
}
