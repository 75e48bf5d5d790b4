/*
 * Holds activity hooks that currently do nothing: the focus hook is empty and the result hook
 * reports false.
 */
package app.activity

import android.content.Intent
import com.dalveren.foody.driver.MainActivity

object MainActivityHelper {
    fun onWindowFocusChanged(activity: MainActivity, hasFocus: Boolean) {

    }

    fun onActivityResult(
        activity: MainActivity, requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Returns false for every request and result code.
        return false
    }
}
