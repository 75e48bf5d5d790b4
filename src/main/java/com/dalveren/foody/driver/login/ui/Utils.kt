/*
 * Looks up string resources through the app-wide context and returns an empty string, with a log
 * entry, when the id is missing.
 */
package com.dalveren.foody.driver.login.ui

import android.content.res.Resources
import androidx.annotation.StringRes
import app.debug.AppContextHolder
import app.log3.LogManager

object Utils {

    @JvmStatic
    fun getResString(@StringRes resId: Int):String{
        return try {
            AppContextHolder.requireContext().resources.getString(resId)
        }catch (e:Resources.NotFoundException){
            // Only a missing resource is caught; other exceptions propagate.
            LogManager.logInfo("getResString") { "fail to get resource string by id[$resId]:$e" }
            ""
        }
    }

    fun isEnabled() = false
}
