/*
 * Plain serializable holder for one network reply: an int status plus message, request timestamp,
 * data and raw response strings, each a public field that the getters and setters read and write
 * directly with no checks or conversion.
 */
package com.dalveren.sz.mediasdk.network;

import java.io.Serializable;

public class SSZNetWorkResult implements Serializable {

  public int status;

  public String msg;

  public String request_timestamp;

  public String data;

  public String responseString;

  public String getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public String getRequest_timestamp() {
    return request_timestamp;
  }

  public String getResponseString() {
    return responseString;
  }

  public int getStatus() {
    return status;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setRequest_timestamp(String request_timestamp) {
    this.request_timestamp = request_timestamp;
  }

  public void setResponseString(String responseString) {
    this.responseString = responseString;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
