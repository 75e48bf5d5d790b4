/*
 * Default base configuration, handed out as a new instance on each call, that turns Hermes on.
 */
package com.dalveren.react.sdk.config;

public class DefaultBaseConfig implements IBaseConfig {
  public static DefaultBaseConfig getDefaultConfig() {
    return new DefaultBaseConfig();
  }

  @Override
  public boolean isEnableHermes() {
    return true;
  }
}
