/*
 * Runs the check, stores its boolean result in the shared reference so the caller can read it
 * afterwards, then logs that choice.
 */
package com.dalveren.foody.driver.user.checkinpretask

import app.checkin.pretask.CheckInPreTaskImpl
import app.log3.LogManager
import kotlin.jvm.internal.Ref

suspend fun CheckInPreTaskImpl.consentUserChoice(userConfirmed: Ref.BooleanRef) {
    userConfirmed.element = runCheck()
    LogManager.logDebug("ConsentCheckInPreTask") { "user choose ${userConfirmed.element}" }
}
