package com.dalveren.sdk.modules.ui.navigator

import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject

/**
 * Builds the intent that opens an activity path, with the page's parameters as JSON text.
 */
object NavigationUtil {
    const val KEY_PARAMS = "navigation_params"

    @JvmStatic
    fun c(context: Context, activityClass: Class<*>?, json: JsonObject?): Intent {
        val intent = Intent()
        if (activityClass != null) intent.setClass(context, activityClass)
        if (json != null) intent.putExtra(KEY_PARAMS, json.toString())
        return intent
    }
}
