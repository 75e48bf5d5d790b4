/*
 * Implements IRouterService on top of the ARouter singleton. The build overloads and inject call
 * ensureInit first, so they work even when init was never called; the other methods pass straight
 * through to ARouter.
 */
package com.dalveren.android.router.impl

import android.app.Application
import android.net.Uri
import app.debug.AppContextHolder
import app.nav.Logger2
import app.nav.RequestBuilder
import app.navlog.LoggerAdapter
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.spear.SpearImpl
import java.util.concurrent.ThreadPoolExecutor

@SpearImpl
class RouterService : IRouterService {

    /**
     * ARouter.getInstance throws InitException before initialization; in that case init runs with
     * the Application taken from AppContextHolder's context.
     */
    private fun ensureInit() {
        try {
            ARouter.getInstance()
        } catch (e: InitException) {
            ARouter.init(AppContextHolder.accessors.requireContext().applicationContext as Application)
        }
    }

    /**
     * Each build wraps a new ARouter postcard in a fresh Postcard, so builders share no state.
     */
    override fun build(path: String): RequestBuilder {
        ensureInit()
        val realPostcard = ARouter.getInstance().build(path)
        return Postcard(realPostcard)
    }

    override fun init(application: Application) {
        ARouter.init(application)
    }

    override fun build(url: Uri): RequestBuilder {
        ensureInit()
        val realPostcard = ARouter.getInstance().build(url)
        return Postcard(realPostcard)
    }

    override fun build(path: String, group: String): RequestBuilder {
        ensureInit()
        val realPostcard = ARouter.getInstance().build(path, group)
        return Postcard(realPostcard)
    }

    override fun openLog() {
        ARouter.openLog()
    }

    override fun openDebug() {
        ARouter.openDebug()
    }

    override fun inject(thiz: Any) {
        ensureInit()
        ARouter.getInstance().inject(thiz)
    }

    override fun destory() {
        ARouter.getInstance().destroy()
    }

    /**
     * Wraps the app's Logger2 so ARouter logs through it.
     */
    override fun setLogger(logger: Logger2) {
        ARouter.setLogger(LoggerAdapter(logger))
    }

    override fun debuggable(): Boolean {
        return ARouter.debuggable()
    }

    override fun printStackTrace() {
        ARouter.printStackTrace()
    }

    override fun setExecutor(tpe: ThreadPoolExecutor) {
        ARouter.setExecutor(tpe)
    }
}
