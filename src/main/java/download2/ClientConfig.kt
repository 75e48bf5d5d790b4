/*
 * Mutable settings: an optional OkHttp client, a retry count defaulting to 5, and an enabled flag.
 */
package download2

import okhttp3.OkHttpClient

class ClientConfig {

    var client: OkHttpClient? = null
    var retryCount: Int = 5
    var enabled = false

}
