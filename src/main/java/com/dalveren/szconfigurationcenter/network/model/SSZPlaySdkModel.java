/*
 * Holds play-SDK settings: an Android extension string, a retry count and interval, a
 * jitter-buffer auto-adjust flag with minimum and maximum times, and the SSZPlaySdkExtendModel set
 * through setPlaySdkExtendModel.
 */
package com.dalveren.szconfigurationcenter.network.model;

public class SSZPlaySdkModel {

  public String extend_android;
  public int retry_times;
  public int retry_interval;

  //Player 抖动控制（播放控制）
  public boolean auto_adjust_cache_time;//是否自动调整播放抖动缓冲区时长
  public int min_auto_adjust_cache_time;//最低抖动缓冲时间
  public int max_auto_adjust_cache_time;//最高抖动缓冲时间
  public SSZPlaySdkExtendModel play_sdk_extend_model;


  public String getExtendAndroid() {
    return extend_android;
  }

  public SSZPlaySdkExtendModel getPlaySdkExtendModel() {
    return play_sdk_extend_model;
  }

  public void setPlaySdkExtendModel(SSZPlaySdkExtendModel playSdkExtendModel) {
    play_sdk_extend_model = playSdkExtendModel;
  }
}
