/*
 * Function object that returns the wrapped activity's default ViewModelProvider.Factory, read from
 * the activity on each call.
 */
package com.dalveren.foody.driver.im.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
