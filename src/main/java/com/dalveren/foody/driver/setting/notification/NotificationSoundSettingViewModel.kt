/*
 * Reads notification ringtones from the platform RingtoneManager and publishes them through sounds
 * as an ordered title-to-URI map. It also keeps the id last passed to onCheckedChanged, which the
 * activity reads as checkedId when the user confirms.
 */
package com.dalveren.foody.driver.setting.notification

import android.content.Context
import android.media.RingtoneManager
import android.util.Log
import android.widget.RadioGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import kotlinx.coroutines.launch

class NotificationSoundSettingViewModel : ViewModel(){
    private val mutableSounds = MutableLiveData<Map<String,String>>()
    val sounds: LiveData<Map<String,String>>
        get() = mutableSounds

    fun loadRingtoneSounds(context: Context,maxCount: Int = 20) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch(HandlerDispatchers.immediateDispatcher) {
            val manager = RingtoneManager(context)
            manager.setType(RingtoneManager.TYPE_NOTIFICATION)
            val cursor = manager.cursor
            val map = mutableMapOf<String,String>()
            var index = 0
            // failures while reading or closing the cursor are logged and reported, not rethrown
            try {
                // The loop stops after maxCount rows (20 by default) or at the end of the cursor.
                while (cursor.moveToNext() && index < maxCount){
                    val title = cursor.getString(1)
                    val uri = cursor.getString(2) + "/" + cursor.getString(0)
                    // A repeated title overwrites the earlier entry but still counts toward
                    // maxCount, so the map can hold fewer entries.
                    map[title] = uri
                    index ++
                }
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "block:${e.message}")
                }
                GlobalErrorReporter.report(e, "safelyUse block fail")
            } finally {
                try {
                    cursor?.close()
                } catch (e: Throwable) {
                    if (AppContextHolder.isDebug()) {
                        Log.d("safelyUse", "close:${e.message}")
                    }
                }
            }
            // The map is posted even after a failure, so observers may get a partial or empty map;
            // insertion order keeps the cursor order.
            mutableSounds.postValue(map)
        }
    }

    var selectedId = 0
        private set

    val checkedId
        get() = selectedId

    fun onCheckedChanged(radio: RadioGroup, id: Int) {
        selectedId = id
    }
}
