/*
 * Extends AbstractCheckInPreTask and adds a suspending check method of its own.
 */
package app.checkin.pretask

import com.dalveren.foody.driver.user.checkinpretask.base.AbstractCheckInPreTask

class CheckInPreTaskImpl : AbstractCheckInPreTask() {

    suspend fun check(): Boolean {
        throw NullPointerException()
    }
}
