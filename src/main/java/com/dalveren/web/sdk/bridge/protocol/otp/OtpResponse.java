/*
 * Wraps a single one-time code string as a JsonModel response.
 */
package com.dalveren.web.sdk.bridge.protocol.otp;

import app.navigation2.JsonModel;

public class OtpResponse extends JsonModel {
    public String otp;

    public OtpResponse(String otp) {
        this.otp = otp;
    }
}
