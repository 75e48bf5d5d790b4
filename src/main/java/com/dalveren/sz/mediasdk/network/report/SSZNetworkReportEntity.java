/*
 * Serializable record of one HTTP request for reporting: where it went, with which method, code,
 * parameters and HTTP version, what errors came back, how long it took, and two extension strings.
 * Every field is public and mutable, and the accessor pairs below only read or assign it, so
 * callers may fill it in any order and unset strings stay null.
 */
package com.dalveren.sz.mediasdk.network.report;

import java.io.Serializable;

/**
 * 请求需要上报的信息实体类
 */
public class SSZNetworkReportEntity implements Serializable {

  // 请求的url
  public String url;

  // 请求的http-method
  public String http_method;

  // 请求的httpcode
  public String http_code;

  // 请求的参数
  public String params;

  // 请求的客户端错误信息
  public String client_err_code;

  // 请求的接口错误信息
  public String err_msg;

  // 请求总体时间
  public int duration;

  // 请求的http版本
  public String http_ver;

  // 扩展字段
  public String business_code;

  // 扩展字段
  public String extra_data;

  public String getBusiness_code() {
    return business_code;
  }

  public String getClient_err_code() {
    return client_err_code;
  }

  /**
   * Duration is the only numeric field and is 0 when never set; nothing here fixes a time unit for
   * it.
   */
  public int getDuration() {
    return duration;
  }

  public String getErr_msg() {
    return err_msg;
  }

  public String getExtra_data() {
    return extra_data;
  }

  /**
   * The HTTP code is stored as text rather than as a number.
   */
  public String getHttp_code() {
    return http_code;
  }

  public String getHttp_method() {
    return http_method;
  }

  public String getHttp_ver() {
    return http_ver;
  }

  public String getParams() {
    return params;
  }

  public String getUrl() {
    return url;
  }

  public void setBusiness_code(String business_code) {
    this.business_code = business_code;
  }

  public void setClient_err_code(String client_err_code) {
    this.client_err_code = client_err_code;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setErr_msg(String err_msg) {
    this.err_msg = err_msg;
  }

  public void setExtra_data(String extra_data) {
    this.extra_data = extra_data;
  }

  public void setHttp_code(String http_code) {
    this.http_code = http_code;
  }

  public void setHttp_method(String http_method) {
    this.http_method = http_method;
  }

  public void setHttp_ver(String http_ver) {
    this.http_ver = http_ver;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
