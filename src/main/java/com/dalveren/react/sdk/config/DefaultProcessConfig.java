/*
 * Default process settings that name no dedicated processes (a null list and a null per-record
 * choice), allow up to 100 processes, use a recycling threshold of 5 and keep preloading off.
 */
package com.dalveren.react.sdk.config;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import java.util.List;

public class DefaultProcessConfig implements ProcessConfig {

  @Override
  public List<String> allSpecifyProcess() {
    return null;
  }

  @Override
  public String specifyProcess(@NonNull AppRecord appRecord) {
    return null;
  }

  @Override
  public int getMaxProcess() {
    return 100;
  }

  @Override
  public int getRecyclingThreshold() {
    return 5;
  }

  @Override
  public boolean isEnablePreloadProcess() {
    return false;
  }
}
