/*
 * Adapts a WebCallback into a StatusModel callback that delivers each status wrapped in a
 * successful Result2.
 */
package com.dalveren.addon.permissions.bridge.web

import app.model5.StatusModel
import app.result.Result2
import bridge.typed.WebCallback

internal class SpecialPermissionCheckCallback(private val promise: WebCallback<Any>) : (StatusModel) -> Unit {
    override fun invoke(result: StatusModel) {
        promise.deliver(Result2.okWith(result))
    }
}
