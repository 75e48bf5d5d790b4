/*
 * Runs the OTP verification page in a hybrid web view and hands the resulting auth code back to
 * the caller. startForResult builds the page URL and launches the screen for a result.
 * shouldOverrideUrlLoading then inspects each navigation for an auth_code query parameter. The
 * first non-blank code is returned as a RESULT_OK extra and the screen finishes.
 */
package com.dalveren.foody.driver.user.register

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import app.config6.ServerUrls
import app.log3.LogManager.logInfo

@Route(path = "/user/otp")
class FdOtpWebActivity : DriverHybridActivity() {

    companion object {
        const val TAG = "FdOtpWebActivity"
        const val EXTRA_AUTH_CODE = "extra_auth_code"

        /** Opens the OTP page for [phone]; the auth code comes back to [requestCode]. */
        @JvmStatic
        fun startForResult(activity: Activity, phone: String?, requestCode: Int) {
            // The otp path segment is appended to the auth base URL. A null phone is sent as an
            // empty phone_number parameter rather than being dropped.
            val url = Uri.parse(ServerUrls.authUrl).buildUpon().appendPath("otp")
                .appendQueryParameter("phone_number", phone.orEmpty()).toString()
            activity.startActivityForResult(Intent(activity, FdOtpWebActivity::class.java).putExtra("url", url), requestCode)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        try {
            val uri = Uri.parse(url)
            val authCode = uri.getQueryParameter("auth_code")
            // Returning true stops the web view from loading the redirect. Missing or blank codes
            // fall through to the parent's handling.
            if (!authCode.isNullOrBlank()) {
                val intent = Intent()
                    .apply {
                        putExtra(EXTRA_AUTH_CODE, authCode)
                    }
                setResult(Activity.RESULT_OK, intent)
                finish()
                return true
            }
        } catch (t: Throwable) {
            // Parse errors are only logged, and the URL then goes to the parent's handling as
            // usual.
            logInfo(TAG) { "shouldOverrideUrlLoading: ${t.message}" }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
