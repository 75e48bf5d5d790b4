/*
 * Declares the debug-only tooling hooks: a Stetho init step and factories for an OkHttp
 * interceptor and for TCP and push interceptors built around a BodyFormatter. BaseDebugOnlyNoop
 * implements it with pass-through behaviour.
 */
package com.dalveren.android.debugonly.service

import android.content.Context
import com.dalveren.android.spear.SpearService
import formatter.BodyFormatter
import app.net2.PushInterceptor
import app.net2.TcpInterceptor
import okhttp3.Interceptor

@SpearService
interface IBaseDebugOnlyService {
    fun initStetho(context: Context)

    fun getStethoInterceptor(): Interceptor?

    fun getShopeeStethoInterceptor(bodyFormatter: BodyFormatter): TcpInterceptor

    fun getShopeeStethoPushInterceptor(bodyFormatter: BodyFormatter): PushInterceptor
}
