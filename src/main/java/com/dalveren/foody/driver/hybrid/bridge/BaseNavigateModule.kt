/*
 * Shared base for navigation bridge modules. It closes the hosting activity when a navigate
 * request asks to pop itself, and it opens a URL in a new hybrid page. When the host is
 * DriverHybridActivity, the page is started for result with POP_WEB_VIEW_REQUEST_CODE, so its
 * returned data comes back through that activity's onActivityResult. Any other context just
 * launches the page with no result.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.app.Activity
import android.content.Context
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.hybrid.bridge.ConfigurePageModuleImpl
import com.dalveren.android.router.service.IRouterService
import com.dalveren.foody.driver.hybrid.DriverHybridActivity
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest
import bridge.navigation.BridgeModule

abstract class BaseNavigateModule(context: Context) : BridgeModule(context) {

  abstract val logTag: String

  fun NavigateRequest.popSelfIfNecessary() {
    // if pop self is needed, finish this activity
    if (popSelf()) {
      (context as? Activity)?.let { activity ->
        LogManager.logWarning(logTag) {
          "popSelfIfNecessary() >>> finish InHouseCustomServiceWebActivity"
        }
        // Zero animation resources remove the transition as the page closes.
        activity.overridePendingTransition(0, 0)
        activity.finish()
      }
    }
  }

  open fun portalWebView(url: String, navbarStr: String?) {
    LogManager.logWarning(logTag) { "portalWebView() >>> navbarStr[${navbarStr}] url:$url" }

    // If this yields null, titleBarInfo stays null and no titleBar extra is put on the route.
    val navbarMessage = Gsons.instance.defaultGson.safelyFromJsonString(navbarStr, ConfigurePageRequest.NavbarMessage::class.java)
    val titleBarInfo = navbarMessage?.let {
      with(ConfigurePageModuleImpl) { navbarMessage.toTitleBarInfo() }
    }

    SpearServiceLoader.getService(IRouterService::class.java)?.let {
      it.build("/main/hybrid")?.putString("url", url)?.apply {
        titleBarInfo?.let {
          putParcelable("titleBar", it)
        }
        when (val context = context) {
          is DriverHybridActivity -> {
            startForResult(context, DriverHybridActivity.POP_WEB_VIEW_REQUEST_CODE)
          }

          else -> {
            launch(context)
          }
        }
      }
    }
  }
}
