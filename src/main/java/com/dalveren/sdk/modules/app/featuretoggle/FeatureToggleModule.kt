/*
 * Contract for asking whether a feature, named by a string key, is enabled.
 */
package com.dalveren.sdk.modules.app.featuretoggle

interface FeatureToggleModule {

    fun isFeatureEnabled(featureKey: String): Boolean

}
