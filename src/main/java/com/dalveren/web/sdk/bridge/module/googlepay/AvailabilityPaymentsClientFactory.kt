/*
 * Supplies a Google Pay PaymentsClient built from the availability handler's current status and
 * the given context. The cast requires the context to be a non-null Activity, or invoke throws.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context

import bridge.googlepay.GooglePayAvailabilityHandler

import com.google.android.gms.wallet.PaymentsClient

import googlepay.GooglePayPaymentsClientFactory

class AvailabilityPaymentsClientFactory(private val handler: GooglePayAvailabilityHandler,
                                        private val context: Context?): () -> PaymentsClient {

    override fun invoke(): PaymentsClient {
        return GooglePayPaymentsClientFactory.getClient(handler.status, context as Activity)
    }
}
