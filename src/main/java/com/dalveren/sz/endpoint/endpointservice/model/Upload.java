/*
 * Serializable holder of upload tuning values: slice, retry count, concurrency, backoff time and
 * default image count, all ints that default to zero. toString lists every field by name for
 * logging.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Upload implements Serializable {

  public int slice;
  public int retry_count;
  public int concurrency;
  public int backoff_time;
  public int default_img_count;

  @Override
  public String toString() {
    return "Upload{" +
            "slice=" + slice +
            ", retry_count=" + retry_count +
            ", concurrency=" + concurrency +
            ", backoff_time=" + backoff_time +
            ", default_img_count=" + default_img_count +
            '}';
  }
}
