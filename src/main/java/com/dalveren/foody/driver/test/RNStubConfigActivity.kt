/*
 * A debug screen that shows and refreshes two JSON configuration texts kept in preferences,
 * fetched over plain HTTP from a host that is itself read from the default shared preferences.
 * onCreate binds a toggle to a stored boolean flag, shows the stored texts, and wires a button
 * that launches one coroutine on the IO dispatcher. That coroutine fetches native-config.json and
 * then drawer-config-android.json in turn, saves each body to its preference on the main
 * dispatcher, and finally redraws the text view. The job is kept in a field so onDestroy can
 * cancel it.
 */
package com.dalveren.foody.driver.test

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.concurrent.HandlerDispatchers
import vn.foody.delivery.R
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.network.service.INetworkService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.ToastUtil
import java.io.BufferedInputStream
import kotlinx.android.synthetic.main.activity_rn_stub_config.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.pref.BooleanPrefDelegate
import storage.pref.StringPrefDelegate

class RNStubConfigActivity : AppCompatActivity() {

    /**
     * Backed by BooleanPrefDelegate, so the switch's checked state is read from and written to the
     * preference rather than kept only in memory.
     */
    private var mRNConfigDebugEnable by BooleanPrefDelegate("global", "enable_stub_config", false)
    /**
     * Holds the last fetched native-config.json text; "N/A" until a fetch succeeds.
     */
    private var mRNStubDebugConfig by StringPrefDelegate("global", "exclusivePages", "N/A")
    private var mDrawerConfig by StringPrefDelegate("global", "drawerConfig", "N/A")
    /**
     * Created lazily on first access, which happens in onCreate when the debug host is read.
     */
    private val mRNConfigSP: SharedPreferences by LazyFactory.create {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.accessors.requireContext())
    }

    /**
     * May be null; each doGet call below goes through ?., so a missing service gives a null
     * response and follows the same failure path.
     */
    private val networkService =
        SpearServiceLoader.getService(INetworkService::class.java)

    /**
     * Holds only the most recent fetch; a second tap replaces the reference without cancelling the
     * earlier job.
     */
    private var fetchJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the activity is finished and onCreate returns before
        // any synthetic view is touched, so createEnd is never called on that path.
        try {
            setContentView(R.layout.activity_rn_stub_config)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }



        switch_open_debug.isChecked = mRNConfigDebugEnable
        switch_open_debug.setOnCheckedChangeListener { buttonView, isChecked ->
            mRNConfigDebugEnable = isChecked
        }

        // Shows the values saved by earlier fetches until a new fetch completes.
        tv_pages.text = buildPagesText(mRNStubDebugConfig, mDrawerConfig)

        val ip = mRNConfigSP.getString("debug_http_host", "N/A")
        tv_ip.text = ip

        fetch_config.setOnClickListener {
            ToastUtil.showToast(this, "fetching...", Toast.LENGTH_SHORT)
            // Both requests run one after the other on one IO coroutine; UI work and preference
            // writes switch to the main dispatcher.
            fetchJob = GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {

                var nativeConfigText = "N/A"
                val rnConfigRes =
                    networkService?.doGet("http://$ip/assets/strings/i18n/native-config.json")
                // A null response shows a toast and ends the whole job, so the drawer request and
                // the final text update are both skipped.
                if (rnConfigRes == null) {
                    withContext(HandlerDispatchers.getMainDispatcher()) {
                        ToastUtil.showToast(
                            this@RNStubConfigActivity,
                            "拉取native-config.json 失败",
                            0
                        )
                    }
                    return@launch
                } else {
                    // A null body leaves nativeConfigText as "N/A", writes nothing, and falls
                    // through to the drawer request.
                    val stream = rnConfigRes.body()?.byteStream()
                    if (stream != null) {
                        // Read the response, report failures and always close both streams
                        try {
                            val bufferedStream = BufferedInputStream(stream)
                            try {
                                // Reads the entire body into one string using Kotlin's default
                                // UTF-8 charset.
                                nativeConfigText = bufferedStream.reader().readText()
                                withContext(HandlerDispatchers.getMainDispatcher()) {
                                    ToastUtil.showToast(
                                        this@RNStubConfigActivity,
                                        "拉取native-config.json成功",
                                        0
                                    )
                                    // The preference is updated only after the read succeeds; a
                                    // read failure keeps the previously stored value.
                                    mRNStubDebugConfig = nativeConfigText
                                }
                            } catch (e: Throwable) {
                                if (AppContextHolder.accessors.isDebug()) {
                                    Log.d("safelyUse", "block:" + e.message)
                                }
                                GlobalErrorReporter.report(e, "safelyUse block fail")
                            } finally {
                                try {
                                    bufferedStream.close()
                                } catch (e: Throwable) {
                                    if (AppContextHolder.accessors.isDebug()) {
                                        Log.d("safelyUse", "close:" + e.message)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            if (AppContextHolder.accessors.isDebug()) {
                                Log.d("safelyUse", "block:" + e.message)
                            }
                            GlobalErrorReporter.report(e, "safelyUse block fail")
                        } finally {
                            try {
                                stream.close()
                            } catch (e: Throwable) {
                                if (AppContextHolder.accessors.isDebug()) {
                                    Log.d("safelyUse", "close:" + e.message)
                                }
                            }
                        }
                    }
                }

                // Same sequence as the first request: it is reached only if that response was
                // non-null, and a null response here also ends the job.
                var drawerConfigText = "N/A"
                val drawerConfigRes =
                    networkService?.doGet("http://$ip/assets/strings/i18n/drawer-config-android.json")
                if (drawerConfigRes == null) {
                    withContext(HandlerDispatchers.getMainDispatcher()) {
                        ToastUtil.showToast(
                            this@RNStubConfigActivity,
                            "拉取drawer-config.json失败",
                            0
                        )
                    }
                    return@launch
                } else {
                    val stream = drawerConfigRes.body()?.byteStream()
                    if (stream != null) {
                        try {
                            val bufferedStream = BufferedInputStream(stream)
                            try {
                                drawerConfigText = bufferedStream.reader().readText()
                                withContext(HandlerDispatchers.getMainDispatcher()) {
                                    ToastUtil.showToast(
                                        this@RNStubConfigActivity,
                                        "拉取drawer-config.json成功",
                                        0
                                    )
                                    mDrawerConfig = drawerConfigText
                                }
                            } catch (e: Throwable) {
                                if (AppContextHolder.accessors.isDebug()) {
                                    Log.d("safelyUse", "block:" + e.message)
                                }
                                GlobalErrorReporter.report(e, "safelyUse block fail")
                            } finally {
                                try {
                                    bufferedStream.close()
                                } catch (e: Throwable) {
                                    if (AppContextHolder.accessors.isDebug()) {
                                        Log.d("safelyUse", "close:" + e.message)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            if (AppContextHolder.accessors.isDebug()) {
                                Log.d("safelyUse", "block:" + e.message)
                            }
                            GlobalErrorReporter.report(e, "safelyUse block fail")
                        } finally {
                            try {
                                stream.close()
                            } catch (e: Throwable) {
                                if (AppContextHolder.accessors.isDebug()) {
                                    Log.d("safelyUse", "close:" + e.message)
                                }
                            }
                        }
                    }
                }

                // Shows the texts from this run, not the preferences. If the native body was null
                // but the drawer read worked, the view shows "N/A" for native while its preference
                // still holds the older value.
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    tv_pages.text = buildPagesText(nativeConfigText, drawerConfigText)
                }
            }
        }

        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * For native "{}" and drawer "[]", the result reads "native-config.json:", a blank line, "
     * {}", a line of dashes, "drawer-config-android.json:", a blank line, then "[]".
     */
    private fun buildPagesText(nativeConfig: String, drawerConfig: String): String {
        return "native-config.json:\n\n $nativeConfig" +
                "\n----------\n" +
                "drawer-config-android.json:\n\n" +
                drawerConfig
    }

    /**
     * The Begin and End calls bracket super so the framework's own work falls between them;
     * onResume and onStart follow the same pattern.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    /**
     * Cancellation is cooperative: it takes effect only at suspension points such as withContext,
     * not in the middle of a blocking read.
     */
    override fun onDestroy() {
        fetchJob?.cancel()
        fetchJob = null
        super.onDestroy()
    }
}
