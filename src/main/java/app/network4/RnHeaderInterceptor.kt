/*
 * Adds " / Platform: RN" to the end of the User-Agent built by HttpHeaderInterceptor.
 */
package app.network4

import com.dalveren.foody.driver.global.init.tasks.network.interceptor.HttpHeaderInterceptor
import okhttp3.Request

class RnHeaderInterceptor : HttpHeaderInterceptor() {

    override fun getUserAgent(request: Request): String {
        return super.getUserAgent(request) + " / Platform: RN"
    }
}
