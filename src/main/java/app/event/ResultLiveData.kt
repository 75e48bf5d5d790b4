/*
 * Maps LiveData of Result2 to LiveData of the plain value, using a MediatorLiveData that re-emits
 * on each source change while it is observed.
 */
package app.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.prefs.Result2

object ResultLiveData {
    fun <X> LiveData<Result2<X>>.mapSuccess(): LiveData<X> {
        val outputLiveData = MediatorLiveData<X>()
        outputLiveData.addSource(this) { result ->
            if (result is Result2.Success) {
                outputLiveData.value = result.data
            }
        }
        return outputLiveData
    }

    fun <X> LiveData<Result2<X>>.mapSuccessOrDefault(whenError: () -> X): LiveData<X> {
        val outputLiveData = MediatorLiveData<X>()
        outputLiveData.addSource(this) { result ->
            if (result is Result2.Success) {
                outputLiveData.value = result.data
            } else {
                // Every result that is not Success emits whenError(), which is called again each
                // time.
                outputLiveData.value = whenError()
            }
        }
        return outputLiveData
    }
}
