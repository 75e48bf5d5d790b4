package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import o9.c;

/**
 * Same status and abTest pair as MMSUpload, but with no data section.
 */
@Keep
public class MMSVod implements Serializable {
  public int status;
  @c("ab_test")
  public String abTest;
}
