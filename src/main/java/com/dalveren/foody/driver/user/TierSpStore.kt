/*
 * Holds a shared-preferences handle named tier_store, which is opened on first access.
 */
package com.dalveren.foody.driver.user

import app.prefs.SharedPrefsProvider

internal class TierSpStore {

    private val pref by lazy {
        SharedPrefsProvider.getPrefs("tier_store")
    }
}
