/*
 * Returns the constant text "onDestroy" each time it is invoked as a function.
 */
package com.dalveren.android.upload.impl

object OnDestroyLogMessage : Function0<String> {
    override fun invoke(): String {
        return "onDestroy"
    }

}
