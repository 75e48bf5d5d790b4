package com.dalveren.social.instagram

import app.network.model.ErrorResponse2

/**
 * Typed as a function so it can be passed where an ErrorResponse2 handler is expected.
 */
object CheckInstagramApiErrorHandler : Function1<ErrorResponse2, Unit> {
    override fun invoke(e: ErrorResponse2) {

    }
}
