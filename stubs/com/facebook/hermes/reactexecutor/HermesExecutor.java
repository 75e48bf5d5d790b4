package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutor;

/**
 * Stand-in for React Native's Hermes executor: the real one is the JNI handle of the Hermes JS
 * engine (libhermes.so), which can't run in a JVM. This one stands for the stand-in JS host
 * (jsengine.JsHost) that the stand-in bridge (com.facebook.react.bridge.CatalystInstanceImpl)
 * talks to; it holds no engine of its own.
 */
public class HermesExecutor extends JavaScriptExecutor {

    HermesExecutor(RuntimeConfig config) {
        super(null);
    }

    @Override
    public String getName() {
        return "HermesExecutor";
    }

    /** Whether a file is Hermes bytecode the engine can load; the stand-in host runs no bytecode. */
    public static boolean canLoadFile(String path) {
        return false;
    }
}
