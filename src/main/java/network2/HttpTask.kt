/*
 * Base for named runnable tasks that make HTTP calls; it builds their OkHttp client from a
 * ClientConfig through a shared factory.
 */
package network2

import app.init3.RunnableTaskBase
import app.network3.OkHttpClientFactory
import okhttp3.OkHttpClient

/**
 * http task
 * */

abstract class HttpTask(taskName: String): RunnableTaskBase(taskName) {


    internal fun createClient(
        config: ClientConfig
    ): OkHttpClient {
        return OkHttpClientFactory.createClient (config)
    }
}
