/*
 * Adds the token and the id and username field list to a profile URL, the same as
 * GetProfileQueryBuilder.
 */
package com.dalveren.social.instagram.api

import okhttp3.HttpUrl

class GetProfileSyncQueryBuilder(
        private val token: String
) : Function1<HttpUrl.Builder, Unit> {

    override fun invoke(ub: HttpUrl.Builder) {
        ub.addQueryParameter("access_token", token)
        ub.addQueryParameter("fields", "id,username")
    }
}
