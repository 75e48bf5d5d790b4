package com.dalveren.sdk.modules.ui.navigator

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject

/**
 * Opens the SDK's navigation paths (a page of the app, a chat url, ...) for the SDKs that hold the
 * registry; it is handed to the SDK registry's builder.
 */
interface NavigatorModule {
    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?)

    /** Opens path from activity, with json as the page's parameters. */
    fun a(activity: Activity?, path: NavigationPath?, json: JsonObject?)
}
