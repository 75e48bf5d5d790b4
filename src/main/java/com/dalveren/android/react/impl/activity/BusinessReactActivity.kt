/*
 * Hosts a React page in an activity opened through the router path above, with moduleName,
 * bundleName and propsString filled from intent extras by the router injection in onCreate. Each
 * lifecycle callback is wrapped in begin and end calls to ActivityLifecycleManager. A BizPageLoad
 * span opened in onCreate is closed when onRender runs. getParam uses the injected values when a
 * module name is given and otherwise falls back to the superclass. The registered context handler,
 * if any, wraps the base context and is prepared on every resume.
 */
package com.dalveren.android.react.impl.activity

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.react.activity.FoodyBaseReactActivity
import com.dalveren.react.sdk.activity.ReactActivityData
import com.dalveren.react.sdk.packagemanager.app.AppRecord
import kotlinx.android.synthetic.main.activity_business.react_container
import reactimpl.R
import app.services.SpearServiceLoader
import app.permission4.PermissionResultDispatcher
import app.util.holder.ContextHandlerRegistry
import kotlin.jvm.JvmField

@Route(path = "/react/react_activity")
open class BusinessReactActivity : FoodyBaseReactActivity() {

    /**
     * JvmField exposes a plain field that the generated injector assigns directly; it stays null
     * unless the intent carries the extra.
     */
    @JvmField
    @Autowired
    var moduleName: String? = null

    @JvmField
    @Autowired
    var bundleName: String? = null

    @JvmField
    @Autowired
    var propsString: String? = null

    companion object{
        const val TAG = "BusinessReactActivity"
    }

    override fun attachBaseContext(newBase: Context?) {
        // With no handler registered, the base context is passed on unchanged.
        val handler = ContextHandlerRegistry.handler
        if (handler != null) {
            super.attachBaseContext(handler.wrap(newBase))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        // Injection comes before super.onCreate, so the fields already hold their extras if the
        // superclass reads getParam during creation.
        SpearServiceLoader.getService(IRouterService::class.java)?.inject(this)
        super.onCreate(savedInstanceState)
        // Opened after super.onCreate and closed in onRender, so the span measures the time from
        // creation to the first render.
        ApmHolder.activityApi?.customizedBegin("BizPageLoad")
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        // Runs after super.onResume on every resume, not only the first.
        ContextHandlerRegistry.handler?.prepare(this)
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun provideContentView(): Int {
        return R.layout.activity_business
    }

    override fun provideReactContainer(): FrameLayout {
        return react_container
    }

    override fun getParam(): ReactActivityData? {
        // Blank counts as missing: a module name of only spaces falls back to the superclass
        // parameters, just as null does.
        if (moduleName.isNullOrBlank()) {
            return super.getParam()
        }
        return ReactActivityData.Builder()
            .moduleName(moduleName)
            .bundleName(bundleName)
            .propsString(propsString)
            .build()
    }


    override fun beforeMainBundleLoaded() {
        StatusBarHelper.setStatusBarMode(this@BusinessReactActivity, StatusBarHelper.MODE.LIGHT)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The superclass handles the result first, then it is also forwarded to the shared
        // dispatcher.
        PermissionResultDispatcher.dispatchResult(permissions, grantResults)
    }

    /***
     * If moduleName in ReactActivityProps is not null or empty, the corresponding module will
     * be found by moduleName for rendering
     */
    open fun provideReactPageParam(): ReactActivityData? {
        // Builds the same data as getParam, but returns null instead of the superclass fallback
        // when no module name is given.
        return if (moduleName.isNullOrBlank()) {
            null
        } else {
            ReactActivityData.Builder()
                .moduleName(moduleName)
                .bundleName(bundleName)
                .propsString(propsString)
                .build()
        }
    }

    override fun onRender() {
        ApmHolder.activityApi?.customizedEnd("BizPageLoad")
    }

    override fun initContainer() {
        val appRecord: AppRecord? = appRecord
        // Only the app record named shopeepay gets this background; every other record keeps the
        // default.
        if (appRecord?.name == "shopeepay") {
            val container = mContainer
            container?.setBackgroundColor(resources.getColor(R.color.spp_background_color))
        }
    }
}
