/*
 * Turns an OkHttp response into its body text or throws, so callers only deal with successful,
 * non-empty bodies.
 */
package jo

import com.dalveren.foody.driver.im.business.network.error.EmptyResponseBodyException
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseException
import com.dalveren.foody.driver.im.business.network.error.RequestFailedException
import okhttp3.Response

fun readStringBody(response: Response?): String {
    if (response == null) throw EmptyResponseException()
    // A non-2xx status is reported with its code before the body is read.
    if (!response.isSuccessful) throw RequestFailedException(response.code())

    // string() consumes the body, so it can be read only once; a missing body gives null.
    val bodyString = response.body()?.string()

    // A null or zero-length body throws, but a body of only whitespace still passes.
    if (bodyString.isNullOrEmpty()) {
        throw EmptyResponseBodyException()
    }

    return bodyString
}
