package com.dalveren.social.instagram

import app.network.model.ErrorResponse

/**
 * Typed as a function so it can be passed where an ErrorResponse handler is expected.
 */
object CheckInstagramApiErrorHandler : Function1<ErrorResponse, Unit> {
    override fun invoke(e: ErrorResponse) {

    }
}
