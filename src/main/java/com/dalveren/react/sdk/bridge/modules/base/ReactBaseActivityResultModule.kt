package com.dalveren.react.sdk.bridge.modules.base

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.ReactApplicationContext

/**
 * A helper module that receives the host activity's results and new intents.
 */
abstract class ReactBaseActivityResultModule<T : ReactBaseModuleHelper>(context: ReactApplicationContext) :
    ReactBaseModule<T>(context), ActivityEventListener {

    init {
        context.addActivityEventListener(this)
    }

    override fun onActivityResult(activity: android.app.Activity?, requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        resultActivity = activity
        try {
            onActivityResult(requestCode, resultCode, data)
        } finally {
            resultActivity = null
        }
    }

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?)
}
