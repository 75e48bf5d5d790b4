/*
 * Suspending call that marks an action read, passing its id as a string.
 */
package com.dalveren.foody.driver.ar

import com.dalveren.foody.driver.ar.data.ActionRequireRepository

suspend fun markReadAction(actionId: Long) {
    ActionRequireRepository.markRead(actionId.toString())
}
