/*
 * Response wrapper with a numeric code, a message and the SSZConfigureData payload.
 */
package com.dalveren.szconfigurationcenter.network.model;

public class SSZConfigureCenterModel {

  public int code;
  public String msg;
  public SSZConfigureData data;

  public int getCode() {
    return code;
  }

  public SSZConfigureData getData() {
    return data;
  }
}
