package cdn

import app.network.annotation.a
import app.network.annotation.n_2
import okhttp3.RequestBody
import xg0.d

/**
 * Single upload call; the body is sent as given and the reply is typed AdminCDNResponse.
 */
interface  AdminCdnApi {
    @n_2("/apiup")
    fun upload(@a requestBody: RequestBody) : d<AdminCDNResponse>
}
