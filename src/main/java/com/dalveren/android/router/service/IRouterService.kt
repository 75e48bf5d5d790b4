/*
 * Declares the routing operations the app uses: building navigation requests by path, by URI, or
 * by path and group; injecting extras; and configuring logging, debug mode and the executor.
 * RouterService implements it with ARouter.
 */
package com.dalveren.android.router.service

import android.app.Application
import android.net.Uri
import app.nav.Logger2
import app.nav.RequestBuilder
import com.dalveren.android.spear.SpearService
import java.util.concurrent.ThreadPoolExecutor

@SpearService
interface IRouterService {

    fun build(path: String): RequestBuilder

    fun init(application: Application)

    fun build(url: Uri): RequestBuilder

    fun build(path: String, group: String): RequestBuilder

    fun openLog()

    fun openDebug()

    fun inject(thiz: Any)

    fun destory()

    fun setLogger(logger: Logger2)

    fun debuggable(): Boolean

    fun printStackTrace()

    fun setExecutor(tpe: ThreadPoolExecutor)
}
