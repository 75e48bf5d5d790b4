/*
 * Opens sms: links in a messaging app through an ACTION_SENDTO intent: check matches the scheme,
 * and process rewrites the URL before it starts the activity. It returns true only when the
 * activity started, and false for other URLs or when nothing handles the intent.
 */
package com.dalveren.android.hybrid.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.context2.AppContextChecker
import app.log3.LogManager

class SmsUrlInterceptor : AppContextChecker {
  override fun check(context: Context, url: String?): Boolean {
    return if (url?.startsWith("sms:") == true) {
      process(context, url)
    } else {
      false
    }
  }

  private fun process(c: Context, url: String?): Boolean {
    try {
      val intent = Intent(Intent.ACTION_SENDTO)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // substring(4) drops the four-character sms: prefix, so sms:5550100 becomes smsto:5550100,
      // and any text after the number is carried over as it is.
      intent.data = Uri.parse("smsto:${url?.substring(4)}")
      c.startActivity(intent)
      return true
    } catch (ae: ActivityNotFoundException) {
      LogManager.logInfo("SmsUrlHandler") { "process url :$url error:$ae" }
    }
    return false
  }
}
