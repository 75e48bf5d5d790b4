/*
 * Extends AbstractCheckInPreTask without adding or overriding any members of its own.
 */
package app.checkin.pretask

import com.dalveren.foody.driver.user.checkinpretask.base.AbstractCheckInPreTask

class EmptyCheckInPreTask : AbstractCheckInPreTask()
