package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Pay's PaymentDataRequest, because play-services-wallet is not served here. It holds the
 * request or response as the Google Pay JSON that the app builds or reads.
 */
public final class PaymentDataRequest {

    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    /** Throws IllegalArgumentException for text that is not a JSON object. */
    public static PaymentDataRequest fromJson(String json) {
        try {
            return new PaymentDataRequest(new JSONObject(json).toString());
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("Invalid PaymentDataRequest JSON", e);
        }
    }

    public String toJson() {
        return json;
    }
}
