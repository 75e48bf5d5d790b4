/*
 * Gives view models shared LiveData for loading, consent content, messages and refresh. Each is a
 * mutable field paired with a read-only view of the same object. It also provides string lookup
 * and a helper that runs work on the I/O dispatcher.
 */
package app.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.ConsentContent
import app.debug.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseViewModel : ViewModel() {

    /**
     * Starts at false. The other three start with no value, so observers receive nothing from them
     * until the first set.
     */
    val mutableLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    val mutableState: MutableLiveData<ConsentContent> = MutableLiveData()
    val state: LiveData<ConsentContent> = mutableState

    val mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    val mutableRefresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean> = mutableRefresh

    /**
     * Resolves the resource through the context from AppContextHolder, not one held by the view
     * model.
     */
    fun getStringResource(@StringRes resId: Int): String {
        return AppContextHolder.getContext().getString(resId)
    }

    suspend fun <T> withIoContext(action: suspend CoroutineScope.() -> T): T {
        // Suspends until action finishes on the I/O dispatcher, then returns its result.
        return withContext(Dispatchers.IO, action)
    }
}
