/*
 * Adds " / Platform: RN" to the end of the User-Agent built by VnHeaderInterceptor.
 */
package app.network4

import com.dalveren.foody.driver.global.init.tasks.network.interceptor.VnHeaderInterceptor
import okhttp3.Request

class RnVnHeaderInterceptor : VnHeaderInterceptor() {

    override fun buildUserAgent(request: Request): String {
        return super.buildUserAgent(request) + " / Platform: RN"
    }
}
