/*
 * Leaves the React instance manager builder as it is and asks for the main React package to be
 * used.
 */
package com.dalveren.react.sdk.config;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManagerBuilder;

public class DefaultReactInstanceManagerConfig implements ReactInstanceManagerConfig {

  @Override
  public void build(@NonNull ReactInstanceManagerBuilder builder) {}

  @Override
  public boolean useMainReactPackage() {
    return true;
  }
}
