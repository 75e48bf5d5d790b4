package com.google.android.gms.wallet;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Pay's PaymentData, because play-services-wallet is not served here. It holds the
 * request or response as the Google Pay JSON that the app builds or reads.
 */
public final class PaymentData {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** Throws IllegalArgumentException for text that is not a JSON object. */
    public static PaymentData fromJson(String json) {
        try {
            return new PaymentData(new JSONObject(json).toString());
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("Invalid PaymentData JSON", e);
        }
    }

    /** The payment data that {@link AutoResolveHelper} put in a result Intent, or null. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
