/*
 * Result of an upload call: error 0 with an empty message on success, or the given code and
 * message. In that error form, data is a new empty UploadVideoItem rather than null.
 */
package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

public class UploadVideoResult implements Serializable {

  public final int error;
  public final String errorMessage;
  public final UploadVideoItem data;


  public UploadVideoResult(UploadVideoItem data) {
    this.error = 0;
    this.errorMessage = "";
    this.data = data;
  }

  public UploadVideoItem getData() {
    return data;
  }

  public UploadVideoResult(int error, String errorMessage) {
    this.error = error;
    this.errorMessage = errorMessage;
    this.data = new UploadVideoItem();
  }

}
