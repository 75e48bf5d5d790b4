package cdn

import retrofit2.http.Body as a
import retrofit2.http.POST as n_2
import okhttp3.RequestBody
import retrofit2.Call as d

/**
 * Single upload call; the body is sent as given and the reply is typed AdminCDNResponse.
 */
interface  AdminCdnApi {
    @n_2("/apiup")
    fun upload(@a requestBody: RequestBody) : d<AdminCDNResponse>
}
