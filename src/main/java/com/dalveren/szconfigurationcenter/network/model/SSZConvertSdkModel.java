/*
 * Pairs the raw extend_android string with an SSZConvertSdkExtendModel assigned through its
 * setter. Nothing here derives one from the other.
 */
package com.dalveren.szconfigurationcenter.network.model;

public class SSZConvertSdkModel {

  public String extend_android;
  public SSZConvertSdkExtendModel convert_sdk_extend_model;

  public SSZConvertSdkExtendModel getConvertSdkExtendModel() {
    return convert_sdk_extend_model;
  }

  public String getExtendAndroid() {
    return extend_android;
  }

  public void setConvertSdkExtendModel(
      SSZConvertSdkExtendModel convert_sdk_extend_model) {
    this.convert_sdk_extend_model = convert_sdk_extend_model;
  }
}
