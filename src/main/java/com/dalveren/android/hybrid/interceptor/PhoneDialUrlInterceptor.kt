/*
 * Hands tel: links to the system dialer: check filters by scheme, and process sends the whole URL
 * as data of an ACTION_DIAL intent, so the number is shown but not called. It returns false for
 * other URLs and when no dialer activity is found.
 */
package com.dalveren.android.hybrid.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.context2.AppContextChecker
import app.log3.LogManager

class PhoneDialUrlInterceptor: AppContextChecker {

  override fun check(context: Context, url: String?): Boolean {
    // The ?. call combined with == true makes a null url give false instead of throwing.
    if (url?.startsWith("tel:") == true) {
      return process(context, url)
    }
    return false
  }

  private fun process(c: Context, url: String) : Boolean {
    try {
      val intent = Intent(Intent.ACTION_DIAL)
      // NEW_TASK is needed because the Context passed in may not be an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.data = Uri.parse(url)
      c.startActivity(intent)
      return true
    } catch (ae: ActivityNotFoundException) {
      LogManager.logInfo("PhoneDialUrlHandler") { "process url :$url error:$ae" }
    }
    return false
  }
}
