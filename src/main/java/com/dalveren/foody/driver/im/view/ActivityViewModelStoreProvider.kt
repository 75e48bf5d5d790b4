/*
 * Function object that returns the wrapped activity's ViewModelStore, read from the activity on
 * each call.
 */
package com.dalveren.foody.driver.im.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
