/*
 * Groups the configuration sections for the convert, push and play SDKs with a common section and
 * an expire_time value. Getters cover all five fields. Setters exist only for the three SDK
 * sections, so common and expire_time are assigned only through their public fields.
 */
package com.dalveren.szconfigurationcenter.network.model;

public class SSZConfigureData {

  public long expire_time;
  public SSZConvertSdkModel convert_sdk;
  public SSZPushSdkModel push_sdk;
  public SSZCommonModel common;
  public SSZPlaySdkModel play_sdk;

  public SSZCommonModel getCommon() {
    return common;
  }

  public SSZConvertSdkModel getConvertSdk() {
    return convert_sdk;
  }

  public long getExpireTime() {
    return expire_time;
  }

  public SSZPlaySdkModel getPlaySdk() {
    return play_sdk;
  }

  public SSZPushSdkModel getPushSdk() {
    return push_sdk;
  }


  public void setConvertSdk(SSZConvertSdkModel convert_sdk) {
    this.convert_sdk = convert_sdk;
  }

  public void setPlaySdk(SSZPlaySdkModel play_sdk) {
    this.play_sdk = play_sdk;
  }

  public void setPushSdk(SSZPushSdkModel push_sdk) {
    this.push_sdk = push_sdk;
  }
}
