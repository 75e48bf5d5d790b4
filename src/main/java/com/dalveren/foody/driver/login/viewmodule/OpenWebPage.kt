package com.dalveren.foody.driver.login.viewmodule

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [url] in the browser; from an application context it starts a new task.
 */
internal fun Context.openWebPage(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
