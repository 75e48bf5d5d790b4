/*
 * Adds the query parameters of a media listing request to a URL builder: the token, the before and
 * after cursors, the page size and the field list.
 */
package com.dalveren.social.instagram.api

import okhttp3.HttpUrl

class GetMediaQueryBuilder(
    private val token: String,
    private val before: String?,
    private val after: String?,
    private val limit: Int
) : Function1<HttpUrl.Builder, Unit> {
    override fun invoke(ub: HttpUrl.Builder) {
        ub.addQueryParameter("access_token", token)
        // A null cursor still adds the parameter name, with no value.
        ub.addQueryParameter("before", before)
        ub.addQueryParameter("after", after)
        ub.addQueryParameter("limit", limit.toString())
        ub.addQueryParameter(
            "fields",
            "id,caption,media_type,media_url,permalink,thumbnail_url,timestamp,username,children{media_url,media_type,permalink,thumbnail_url,timestamp,username,id}"
        )
    }
}
