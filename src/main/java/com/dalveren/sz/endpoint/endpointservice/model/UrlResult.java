/*
 * Immutable result that pairs a URL with an int format code and a vid string, all set once in the
 * constructor; only the URL has a getter.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UrlResult implements Serializable {

  public final String url;
  public final int format;
  public final String vid;

  public UrlResult(String url, int format, String vid) {
    this.url = url;
    this.format = format;
    this.vid = vid;
  }

  public String getUrl() {
    return url;
  }
}
