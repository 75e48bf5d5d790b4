/*
 * Adds to RedirectListener a callback taking an activity result: request code, result code and
 * intent.
 */
package app.plugins.activity

import android.app.Activity
import android.content.Intent
import app.redirect.RedirectListener

interface ActivityResultListener : RedirectListener {

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?)
}
