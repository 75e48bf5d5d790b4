/*
 * Returns the value of the token that the session's store finds for session.time, or null if there
 * is none.
 */
package com.dalveren.social.instagram.auth

import app.token.Session

class GetAccessTokenAction(
        private val session: Session
) : () -> String? {
    override fun invoke(): String? =

            session.store.findTokenByUserId(session.time)?.value
}
