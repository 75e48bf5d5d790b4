/*
 * run may suspend, so it can only be called from a coroutine or another suspend function.
 */
package com.dalveren.apm.base.api.module.ext

interface SuspendRunnable {

    suspend fun run()

}
