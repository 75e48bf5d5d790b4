package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The "mms_image" section of the strategy: the image configs keyed by spec (100 is the default).
 */
@Keep
public class MMSImg implements Serializable {
  public Data data;

  @Keep
  public static class Data implements Serializable {
    public int api_timeout;
    public HashMap<Integer, Config> configs;
    public int ver;
  }
}
