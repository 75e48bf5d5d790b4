package app.net

import app.interceptor.HttpInterceptor
import okhttp3.Interceptor

object InterceptorProvider {
    /**
     * Each call builds a new list holding a new HttpInterceptor.
     */
    fun getInterceptors(): List<Interceptor> {
        return listOf(HttpInterceptor())
    }
}
