/*
 * Supplies a Google Pay PaymentsClient built from the request-payment handler's current status and
 * the given context. The cast requires the context to be a non-null Activity, or invoke throws.
 */
package com.dalveren.web.sdk.bridge.module.googlepay

import android.app.Activity
import android.content.Context

import bridge.googlepay.GooglePayRequestPaymentHandler

import com.google.android.gms.wallet.PaymentsClient

import googlepay.GooglePayPaymentsClientFactory

class RequestPaymentsClientFactory(private val handler: GooglePayRequestPaymentHandler,
                                   private val context: Context?): () -> PaymentsClient {
    override fun invoke(): PaymentsClient {
        return GooglePayPaymentsClientFactory.getClient(handler.status, context as Activity)
    }
}
