/*
 * Configures the web view of the attached host for the live chat page. applySettings returns
 * without doing anything until setHost has been called, and also when the host has no view. The
 * fields below only take effect if they are set before the user agent is first built.
 */
package app.web.view

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView

class LiveChatSettings : WebHostBase() {
    var userAgentExtra = ""
    var liveChatVersion = "10001"
    var rnVersion = "0.0.1"
    var appVersion = "0.0.1"
    var version = "1"
    var locale = "id"

    @SuppressLint("SetJavaScriptEnable")
    fun applySettings() {
        val host = host?:return
        Log.d("livechat", "applySettings")
        with(host.getView()?.settings ?: return) {
            // The user agent is built once and cached on the host, so later calls reuse it and
            // ignore changes to these fields. With locale id and version 1, for example, the
            // default agent gains " LiveChat locale/id version=1" followed by the other version
            // tags.
            if (TextUtils.isEmpty(host.mUserAgent)) {
                val userAgent = "${userAgentString}${userAgentExtra}" +
                        " LiveChat" +
                        " locale/${locale}" +
                        " version=${version}" +
                        " appver=${appVersion}" +
                        " rnver=${rnVersion}" +
                        " livechatver=${liveChatVersion}"
                host.mUserAgent = userAgent
                Log.d("livechat", "userAgent:$userAgent")
            }
            userAgentString = host.mUserAgent
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = false
            useWideViewPort = false
            setSupportMultipleWindows(true)
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mediaPlaybackRequiresUserGesture = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // Remote debugging is turned on only for debuggable builds. A missing context yields
            // flags of 0, which leaves debugging off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                ((host.getView()?.context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            domStorageEnabled = true
            // WebSettings lost the application cache (size, path, enable) in API 33; the HTTP
            // cache of setCacheMode below is what remains.
            allowFileAccess = true
            setCacheMode(WebSettings.LOAD_DEFAULT)
        }
    }
}
