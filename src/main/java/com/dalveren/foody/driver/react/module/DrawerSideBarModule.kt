/*
 * Lets React Native open or close the drawer side bar and report whether the auto-accept control
 * is displayed. Drawer requests are broadcast on K_DRAWER_EVENT, with true for open and false for
 * close. The auto-accept flag lives in the companion object, shared by every module instance: a
 * Boolean preference persists it, and a LiveData seeded from that preference lets native observers
 * follow changes.
 */
package com.dalveren.foody.driver.react.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.foody.driver.event.EventBroadcast
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import storage.pref.BooleanPrefDelegate

@XReactModule("DrawerSideBar")
class DrawerSideBarModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {
    companion object {
        const val K_DRAWER_EVENT = "K_DRAWER_EVENT"
        const val AUTO_ACCEPT_DISPLAYED_KEY = "auto_accept_displayed"
        const val AUTO_ACCEPT_DISPLAYED_SP = "auto_accept_displayed_sp"
        /**
         * Preference-backed flag that reads true until a value has been stored.
         */
        private var mAutoAcceptDisplayedSp by BooleanPrefDelegate(
            AUTO_ACCEPT_DISPLAYED_SP,
            AUTO_ACCEPT_DISPLAYED_KEY,
            defaultValue = true
        )

        /**
         * The preference is read once, when the companion is initialised, so the LiveData starts
         * from the stored value.
         */
        private val mAutoAcceptDisplayed =
            MutableLiveData(mAutoAcceptDisplayedSp)
        val autoAcceptDisplayed: LiveData<Boolean> = mAutoAcceptDisplayed
    }

    @ReactMethod
    fun openDrawerSideBar() {
        EventBroadcast.broadcast(K_DRAWER_EVENT, true)
    }

    @ReactMethod
    fun closeDrawerSideBar() {
        EventBroadcast.broadcast(K_DRAWER_EVENT, false)
    }

    @ReactMethod
    fun notifyAutoAcceptDisplayed(display: Boolean) {
        mAutoAcceptDisplayedSp = display
        // The preference is written first; postValue delivers the change to observers later on the
        // main thread, so this call works from the bridge thread.
        mAutoAcceptDisplayed.postValue(display)
    }
}
