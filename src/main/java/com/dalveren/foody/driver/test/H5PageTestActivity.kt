/*
 * A test screen that opens a URL typed by the user in the app's hybrid page. The last URL opened
 * is kept in a string preference, which initView loads into the text field. The button passes the
 * field's text to openH5Page, which checks the scheme, routes to "/main/hybrid" with the URL and
 * then saves it.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.ToastUtil
import kotlinx.android.synthetic.main.activity_test_page_h5.*
import storage.pref.StringPrefDelegate
import app.services.SpearServiceLoader
import vn.foody.delivery.R

class H5PageTestActivity : androidx.appcompat.app.AppCompatActivity() {

    /**
     * Reads and writes the entry "H5_URL" in the "h5_url_test_entry_sp" store, and is empty when
     * nothing has been saved.
     */
    var url: String by StringPrefDelegate("h5_url_test_entry_sp", "H5_URL", "")

    private fun onGotoH5Click(view: View) {
        openH5Page(text_url.text.toString())
    }

    fun initView() {
        text_url.setText(url)
        btn_goto_h5_page.setOnClickListener(::onGotoH5Click)
    }

    fun openH5Page(url: String) {
        val uri = Uri.parse(url)
        // Only the exact schemes "http" and "https" pass. Text with no scheme, such as
        // "example.com", parses to a null scheme, so it is rejected with a toast and not saved.
        if (uri.getScheme() != "http" && uri.getScheme() != "https") {
            ToastUtil.showToast(this, "url must start with http or https!", Toast.LENGTH_SHORT)
            return;
        }

        // If the router service is absent, the safe-call chain yields null and no page opens, but
        // the URL below is still saved.
        SpearServiceLoader.getService<IRouterService>(IRouterService::class.java)
            ?.build("/main/hybrid")
            ?.putString("url", url)
            ?.getResult()

        this.url = url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_test_page_h5)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        initView()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }
}
