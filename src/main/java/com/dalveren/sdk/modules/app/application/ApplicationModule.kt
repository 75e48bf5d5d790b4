package com.dalveren.sdk.modules.app.application

/**
 * The host app's side of the SDK registry: describes the app the SDKs run in.
 */
interface ApplicationModule {

    /**
     * Callers treat null as "no data yet" and fall back to their defaults.
     */
    fun getApplicationData(): ApplicationData?
}
