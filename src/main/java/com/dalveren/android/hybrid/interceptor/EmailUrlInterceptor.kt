package com.dalveren.android.hybrid.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log3.LogManager
import app.context2.AppContextChecker

/** Opens "mailto:" URLs in a mail app; other URLs are left to the next interceptor. */
class EmailUrlInterceptor : AppContextChecker {

  override fun check(context: Context, url: String?): Boolean {
    if (url?.startsWith("mailto:") != true) {
      return false
    }
    try {
      val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
      return true
    } catch (ae: ActivityNotFoundException) {
      LogManager.logInfo("EmailUrlInterceptor") { "process url :$url error:$ae" }
    }
    return false
  }
}
