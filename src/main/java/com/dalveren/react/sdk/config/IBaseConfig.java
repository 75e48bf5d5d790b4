/*
 * Single base flag that chooses whether the Hermes engine is enabled.
 */
package com.dalveren.react.sdk.config;

public interface IBaseConfig {
  public boolean isEnableHermes();
}
