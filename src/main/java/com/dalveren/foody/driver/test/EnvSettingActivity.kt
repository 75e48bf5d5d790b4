/*
 * Developer screen for switching the driver app's backend: region and environment spinners, a
 * mock-server shortcut, SSL-pinning toggle, gateway-cookie cleanup and PFB branch selection.
 * Spinner listeners only write the new choice into GlobalConfig and refresh the shown URL. The
 * apply buttons then re-point push and log upload, drop the login session and kill the process so
 * the next launch reads the new config. The chosen PFB branch is kept in LoginConst.SpBranchHolder
 * and copied into a "_SPC_PFB=" cookie on every domain in GlobalConfig.domainList.
 */
package com.dalveren.foody.driver.test

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.safemode.ProcessKiller
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.test.pfbsearch.PFBSearchActivity
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.foody.push.service.IPushMessageService
import app.concurrent.HandlerDispatchers
import java.net.InetAddress
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.logging2.LogBroadcaster
import app.services.SpearServiceLoader
import app.util.makeGone
import vn.foody.delivery.R

/**
 * Reached through the router path below; the rest of the screen is built in onCreate.
 */
@Route(path = "/driver/debug/env")
class EnvSettingActivity : BaseActivity() {

    companion object {
        const val TAG = "EnvSettingActivity"
        @JvmField
        val DRIVER_API_PATH = "${GlobalConfig.baseUrl}api/driver"
        /**
         * Tags the PFBSearchActivity launch so onActivityResult can tell that result apart from
         * others.
         */
        const val REQUEST_CODE_PFB_SEARCH = 236
        const val PFB_NAME = "PFB_NAME"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled search or another request code leaves the stored branch and cookies
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PFB_SEARCH) {
            // Both the "KEY_CLEAR_PFB" sentinel and a missing extra become "", so clearing still
            // writes a cookie, "_SPC_PFB=" with an empty value, while "feature1" gives
            // "_SPC_PFB=feature1".
            val pfbName = when (val name = data?.getStringExtra(PFB_NAME)) {
                "KEY_CLEAR_PFB" -> ""
                null -> ""
                else -> name
            }
            LoginConst.SpBranchHolder.spBranch = pfbName
            findViewById<RobotoTextView>(R.id.tv_pfb_branch).text = pfbName
            setPFBBranchCookie(pfbName)
        }
    }

    /**
     * Region spinner handler; it receives the same array that onCreate used to preselect the
     * current domain, so positions line up.
     */
    class LocationSpinnerListener(
            private val items: Array<String>,
            private val activity: EnvSettingActivity
    ) : AdapterView.OnItemSelectedListener {

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The spinner also reports its initial selection; since onCreate preselected the
            // stored domain, that callback matches and returns without disabling buttons or
            // showing a toast.
            if (GlobalConfig.countryDomain == items[position].toString()) {
                return
            }

            GlobalConfig.setCountryFromDomain(items[position].toString())
            // Once a region change is pending, only the apply-environment button can commit it, so
            // the mock shortcut is turned off.
            activity.findViewById<Button>(R.id.btn_apply_mock).isEnabled = false
            activity.findViewById<RobotoTextView>(R.id.tv_serverInfo).text = "current url:\n${GlobalConfig.baseUrl}"
            ToastUtil.instance.showToast(activity, "已修改, 请点击<应用环境>后生效", Toast.LENGTH_SHORT)
        }
    }

    class EnvSpinnerListener(
            private val env: Array<String>,
            private val activity: EnvSettingActivity
    ) : AdapterView.OnItemSelectedListener {

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        /**
         * Same flow as the region listener but for the URL environment.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (GlobalConfig.urlEnv == env[position]) {
                return
            }

            GlobalConfig.setUrlEnv(env[position])

            // Checked after setUrlEnv so it sees the value just stored; the branch picker is
            // hidden for "live".
            if (GlobalConfig.urlEnv == "live") {
                activity.findViewById<Button>(R.id.btn_set_pfb_branch).makeGone()
            }

            activity.findViewById<Button>(R.id.btn_apply_mock).isEnabled = false
            activity.findViewById<RobotoTextView>(R.id.tv_serverInfo).text = "current url:\n${GlobalConfig.baseUrl}"
            ToastUtil.instance.showToast(activity, "已修改, 请点击<应用环境>后生效", Toast.LENGTH_SHORT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override is wrapped in begin/end calls to ActivityLifecycleManager around
        // the framework call.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // If the layout cannot be inflated the activity logs, finishes and returns before
        // createEnd, so no view lookups below run.
        try {
            setContentView(R.layout.activity_dev_setting)
        } catch (ex: Resources.NotFoundException) {
            AOPHelper.logException(ex)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        val url = GlobalConfig.baseUrl
        findViewById<RobotoTextView>(R.id.tv_serverInfo).text = "current url:\n$url"

        // 记录一下DNS信息
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            // Resolves the current base URL's host off the main thread; every address goes on its
            // own line, and any failure, such as an unknown host, is written into the text instead
            // of being thrown.
            val dnsInfo = StringBuilder().let { builder ->
                builder.append("dns:")
                try {
                    val host = Uri.parse(GlobalConfig.baseUrl).host
                    InetAddress.getAllByName(host).forEach {
                        builder.append("\n$it")
                    }
                } catch (ex: Exception) {
                    builder.append("\n$ex")
                }
                builder.toString()
            }
            // Views may only be touched on the main thread, so the finished text is posted back
            // there.
            GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                findViewById<RobotoTextView>(R.id.tv_dnsInfo).text = dnsInfo
            }
        }

        findViewById<RobotoTextView>(R.id.tv_pfb_branch).text = LoginConst.SpBranchHolder.spBranch

        // 配置地区默认下拉配置
        val countryDomainItems = resources.getStringArray(R.array.location)
        // Preselects the entry equal to the stored domain; if none matches, the spinner keeps its
        // default position.
        for (i in countryDomainItems.indices) {
            if (countryDomainItems[i] == GlobalConfig.countryDomain) {
                findViewById<Spinner>(R.id.spinner_location).setSelection(i)
                break
            }
        }
        findViewById<Spinner>(R.id.spinner_location).onItemSelectedListener = LocationSpinnerListener(countryDomainItems, this)

        // 配置环境默认下拉配置
        val envItems = resources.getStringArray(R.array.env)
        for (i in envItems.indices) {
            if (envItems[i] == GlobalConfig.urlEnv) {
                findViewById<Spinner>(R.id.spinner_env).setSelection(i)
                break
            }
        }
        findViewById<Spinner>(R.id.spinner_env).onItemSelectedListener = EnvSpinnerListener(envItems, this)

        // Commits the pending environment: push reconnects to the new comet URL, log upload gets
        // the new support URL, the session and mock login id are reset, then the process dies a
        // second later so every component restarts on the new config.
        findViewById<Button>(R.id.btn_apply_env).setOnClickListener {
            SpearServiceLoader.getService(IPushMessageService::class.java)
                    ?.reconnect(GlobalConfig.cometWsUrl)
            LogBroadcaster.sendUploadUrlUpdate(GlobalConfig.foodSupportUrl)
            // 切换环境登陆相关处理
            LoginRepository.clearSession(null)
            LoginConst.latestMockLoginDriverId = -1

            // Logs the URL captured when the screen opened, not the one just chosen.
            LogManager.logDebug(TAG) { "url is $url" }

            ToastUtil.instance.showToast(this, "1秒后自动退出程序", Toast.LENGTH_LONG)
            LoginServiceHelper.restartLogin()
            GlobalScope.launch {
                delay(1000)
                ProcessKiller.killProcess()
            }
        }

        findViewById<Button>(R.id.btn_apply_mock).setOnClickListener {
            // Compared against the same literal that setUrlMock stores below, so a second tap does
            // nothing.
            if (GlobalConfig.baseUrl == "https://food-dev.example/yapi/mock/47/") {
                // 已经是mock地址时不重复设置
                return@setOnClickListener
            }
            // Stops the environment apply from running during the three seconds before the process
            // is killed.
            findViewById<Button>(R.id.btn_apply_env).isEnabled = false
            GlobalConfig.setUrlMock("https://food-dev.example/yapi/mock/47/")

            ToastUtil.instance.showToast(this, "3秒后自动退出程序", Toast.LENGTH_LONG)
            GlobalScope.launch {
                delay(3000)
                ProcessKiller.killProcess()
            }
        }

        findViewById<Button>(R.id.btn_open_ssl_pinning).text = if (GlobalConfig.certPinnerForTest) "Close SSL Pinning" else "Open SSL Pinning"
        // Only flips the stored flag and relabels the button; as the toast says, pinning changes
        // after a restart.
        findViewById<Button>(R.id.btn_open_ssl_pinning).setOnClickListener {
            GlobalConfig.certPinnerForTest = !GlobalConfig.certPinnerForTest
            findViewById<Button>(R.id.btn_open_ssl_pinning).text = if (GlobalConfig.certPinnerForTest) "Close SSL Pinning" else "Open SSL Pinning"
            ToastUtil.instance.showToast(this, if (GlobalConfig.certPinnerForTest) "已打开SSL Pinning，重启后生效" else "已关闭SSL Pinning, 重启后生效", Toast.LENGTH_SHORT)
        }

        findViewById<Button>(R.id.btn_restart_app).setOnClickListener {
            ProcessKiller.killProcess()
        }

        // Runs on the main dispatcher and silently does nothing if no network service is
        // registered.
        findViewById<Button>(R.id.btn_clear_gateway_cookie).setOnClickListener { _ ->
            GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                val networkService = SpearServiceLoader.getService(INetworkService::class.java)
                        ?: return@launch
                // All cookies are cleared first; the loop below then also drops any "_SPC_PFB="
                // entries still returned per domain.
                networkService.clearCookie()

                LoginConst.SpBranchHolder.spBranch = ""
                findViewById<RobotoTextView>(R.id.tv_pfb_branch).text = ""

                GlobalConfig.domainList.forEach {
                    // Copied into an ArrayList so entries can be removed before the list is
                    // written back.
                    val mutableCookie = ArrayList(networkService.getCookieString(it))
                    mutableCookie.removeAll { cookieString ->
                        cookieString.contains("_SPC_PFB=")
                    }
                    networkService.setCookieString(it, mutableCookie)
                }
                ToastUtil.instance.showToast(this@EnvSettingActivity, "clear gateway cookie success", Toast.LENGTH_SHORT)
            }
        }

        findViewById<Button>(R.id.btn_set_pfb_branch).setOnClickListener {
            startActivityForResult(Intent(this, PFBSearchActivity::class.java), REQUEST_CODE_PFB_SEARCH)
        }
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Appends one "_SPC_PFB=<branch>" entry to each domain's current cookie list and writes it
     * back; entries already in the list are not removed here.
     */
    private fun setPFBBranchCookie(pfbBranch: String?) {
        val networkService = SpearServiceLoader.getService(INetworkService::class.java) ?: return

        // A null branch is stored and sent as "", matching how onActivityResult treats a cleared
        // selection.
        LoginConst.SpBranchHolder.spBranch = pfbBranch ?: ""
        GlobalConfig.domainList.forEach { domain ->
            networkService.getCookieString(domain).toMutableList().apply {
                add("_SPC_PFB=${pfbBranch ?: ""}")
            }.apply{
                networkService.setCookieString(domain,this)
            }
        }
    }

    /**
     * Restart, resume and start follow the same begin, framework call, end order as onCreate.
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
}
