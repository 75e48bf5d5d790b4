package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One image spec's config: where its images are served from and how they are uploaded.
 */
@Keep
public class Config implements Serializable {
  public Endpoint endpoint;
  public Upload upload;
}
