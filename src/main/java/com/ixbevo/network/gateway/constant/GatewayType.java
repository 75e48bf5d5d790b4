/*
 * Lists gateway kinds and parses them from text without regard to case; unrecognised strings fall
 * back to SHOPEEPAY_APP, and no string yields GATEWAY_INTERNAL.
 */
package com.ixbevo.network.gateway.constant;

public enum GatewayType {
  GATEWAY_INTERNAL,
  SHOPEEPAY_APP,
  US_SHOPEEPAY_SDK,
  PS_SHOPEE_PAY_SDK,
  RN,
  WEB_BRIDGE;

  public static GatewayType fromString(String value) {
    // A null value throws NullPointerException here.
    switch (value.toLowerCase()) {
      case "us_shopeepay_sdk":
        return US_SHOPEEPAY_SDK;
      case "ps_shopee_pay_sdk":
        return PS_SHOPEE_PAY_SDK;
      case "shopeepay_app":
        return SHOPEEPAY_APP;
      case "rn":
        return RN;
      case "web_bridge":
        return WEB_BRIDGE;
      default:
        return SHOPEEPAY_APP;
    }
  }
}
