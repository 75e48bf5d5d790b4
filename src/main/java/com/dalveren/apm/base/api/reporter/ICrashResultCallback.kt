/*
 * Declares success and failure callbacks, neither of which carries any result details.
 */
package com.dalveren.apm.base.api.reporter

interface ICrashResultCallback {
    fun onSuccess()

    fun onFailure()
}
