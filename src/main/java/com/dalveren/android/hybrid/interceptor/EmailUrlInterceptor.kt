package com.dalveren.android.hybrid.interceptor

import android.content.Context
import android.content.Intent
import app.context2.AppContextChecker

/** Opens "mailto:" URLs in a mail app; other URLs are left to the next interceptor. */
class EmailUrlInterceptor : AppContextChecker {

  override fun check(context: Context, url: String?): Boolean {
    if (url?.startsWith("mailto:") != true) {
      return false
    }
    return startUrlActivity(context, Intent.ACTION_SENDTO, url, "EmailUrlInterceptor")
  }
}
