/*
 * Implements ActivityResultListener by logging alone: a redirect logs its path and an activity
 * result logs its result code under the tag NavigateAppRL, with no navigation or result handling.
 */
package app.navigate

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.plugins.activity.ActivityResultListener
import com.google.gson.JsonObject

class NavigateAppHandler : ActivityResultListener {

  override fun doRedirect(
    path: String,
    jsonData: JsonObject,
    isReplace: Boolean
  ) {
    Log.i("NavigateAppRL", "doRedirect path: $path")
  }

  override fun onActivityResult(
    activity: Activity?,
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    Log.i("NavigateAppRL", "onActivityResult resultCode: $resultCode")
  }
}
