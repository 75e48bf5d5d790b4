/*
 * Passes the activity to KeepScreenOnHelper.keepActivityScreenOn and adds no logic of its own.
 */
package app.config3

import android.app.Activity
import com.dalveren.foody.driver.global.KeepScreenOnHelper

object ScreenKeeper {
    fun keepScreenOn(activity: Activity) {
        KeepScreenOnHelper.keepActivityScreenOn(activity)
    }
}
