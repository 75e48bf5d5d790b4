/*
 * Consent can be shown only while the app reports being in the foreground.
 */
package com.dalveren.foody.driver.user.checkinpretask

import app.checkin.pretask.CheckInPreTaskImpl
import appstate.ForegroundState

fun CheckInPreTaskImpl.canShowConsent() = ForegroundState.isInForeground()
