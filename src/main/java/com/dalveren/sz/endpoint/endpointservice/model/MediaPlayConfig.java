/*
 * Serializable holder for two playback settings, a timeout and an address retry count. They are
 * exposed as public fields and through plain getters and setters, and both default to zero.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MediaPlayConfig implements Serializable {

  public int addTimeout;
  public int addrRetryTimes;

  public int getAddTimeout() {
    return addTimeout;
  }

  public int getAddrRetryTimes() {
    return addrRetryTimes;
  }

  public void setAddTimeout(int addTimeout) {
    this.addTimeout = addTimeout;
  }

  public void setAddrRetryTimes(int addrRetryTimes) {
    this.addrRetryTimes = addrRetryTimes;
  }

}
