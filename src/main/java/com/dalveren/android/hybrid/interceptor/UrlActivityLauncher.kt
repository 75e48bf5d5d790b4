package com.dalveren.android.hybrid.interceptor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log3.LogManager

/**
 * Starts an activity for [url] with [action]; true once started, false (logged under [tag]) when
 * no app handles it.
 */
fun startUrlActivity(context: Context, action: String, url: String, tag: String): Boolean {
  try {
    val intent = Intent(action, Uri.parse(url))
    // Needed because the context may not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
    return true
  } catch (ae: ActivityNotFoundException) {
    LogManager.logInfo(tag) { "process url :$url error:$ae" }
  }
  return false
}
