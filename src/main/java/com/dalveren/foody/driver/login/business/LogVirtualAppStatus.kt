/*
 * Records in Firebase Analytics whether the app is running inside a virtual environment.
 */
package com.dalveren.foody.driver.login.business

import app.debug.AppContextHolder

import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.android.base.common.VADetectUtils

internal fun logVirtualAppStatus() {
    // The Boolean detection result is stored as the string true or false, because user property
    // values are strings.
    FirebaseAnalytics.getInstance(AppContextHolder.getContext()).setUserProperty(
        "is_on_virtualapp",
        VADetectUtils.isVirtualEnvironment(AppContextHolder.getContext()).toString()
    )
}
