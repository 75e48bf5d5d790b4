/*
 * Groups the API's exception, which carries a numeric code, with the media type values.
 */
package com.dalveren.social.instagram.api

import java.io.IOException

interface InstagramAPI {
    class InstagramApiException(
        val code: Int,
        msg: String,
    ) : IOException(msg)

    enum class MediaType {
        IMAGE, VIDEO, CAROUSEL_ALBUM
    }
}
