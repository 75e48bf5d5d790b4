/*
 * Host hook that customizes an engine's React Native instance manager builder and decides whether
 * the main React package is included.
 */
package com.dalveren.react.sdk.config;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManagerBuilder;

public interface ReactInstanceManagerConfig {
    /**
     * 是否使用主ReactPackage
     */
    boolean useMainReactPackage();
    /**
     * 对engine的ReactNative环境进行设置
     */
    void build(@NonNull ReactInstanceManagerBuilder builder);
}
