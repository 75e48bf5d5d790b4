package utils;

import app.domain.ServerDomain;

/**
 * URLs of the endpoint service, on the MMS API host.
 */
public class UrlConfig {

  /** Where the endpoint strategy is fetched from (POST, JSON body). */
  public static String getEndPointUrl() {
    return ServerDomain.buildUrl("api.mms") + "api/v1/endpoint/strategy";
  }
}
