/*
 * Holds the two stores shared by the bridge modules: an in-memory concurrent map and the
 * SharedPreferences file "JsBridgeDataStoreKV", each created through LazyFactory.create.
 */
package com.dalveren.foody.driver.hybrid.bridge.datastore

import android.content.SharedPreferences
import app.prefs.SharedPrefsProvider
import app.util.LazyFactory
import java.util.concurrent.ConcurrentHashMap

object DataStore {
    val cache: ConcurrentHashMap<String, String> by LazyFactory.create {
        ConcurrentHashMap<String, String>()
    }

    val sp: SharedPreferences by LazyFactory.create {
        SharedPrefsProvider.getPrefs("JsBridgeDataStoreKV")
    }

}
