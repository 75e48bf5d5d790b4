/*
 * Factory that builds an OkHttpAdapterInterceptor, passing the wrapped interceptor's reporter as
 * its AppInfo config; each invoke returns a new instance.
 */
package com.ixbevo.network.gateway.interceptor.adapter

import okhttpinterceptor.ShopeePayOkHttpInterceptor

class AdapterInterceptorInitializer(private val interceptor: ShopeePayOkHttpInterceptor) :
    Function0<OkHttpAdapterInterceptor> {
    override fun invoke(): OkHttpAdapterInterceptor {
        return OkHttpAdapterInterceptor(interceptor.reporter)
    }
}
