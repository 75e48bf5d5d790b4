/*
 * Exposes a React Native view manager under a caller-supplied name that logs an error each time a
 * view is requested and returns an empty plain View.
 */
package com.dalveren.base.react

import app.alert.DevAlert
import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

class DummyReactViewManager(
    private val viewName: String
) : SimpleViewManager<View>() {
    override fun getName(): String {
        return viewName
    }

    override fun createViewInstance(reactContext: ThemedReactContext): View {
        DevAlert.logError(viewName, "$viewName feature is not available in this app")
        return View(reactContext)
    }
}
