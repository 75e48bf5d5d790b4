/*
 * Extension helpers that read a DriverProfile's integer codes: employment statuses one to four,
 * the remark types allowed for each, work status two, the auto-take flag and a disabled check-in
 * restriction. correctRemarkType uses the per-status remark sets to reset an out-of-set remark
 * type to a fixed value for that status.
 */
package app.model2

import com.dalveren.foody.driver.user.model.Restrict
import driver.profile.AccountChangeInfo

/**
 * Resets the remark type to the first one of the current employment status
 * when the stored remark type does not belong to that status.
 */
fun DriverProfile.correctRemarkType() {
  // For example, status 2 with the default remark type 102 is outside 51, 52 and 53, so it becomes
  // 51; a null status matches no branch and leaves the type unchanged.
  if (isStatusOne && !isStatusOneRemarkType) {
    employmentStatusRemarkType = 1
  } else if (isStatusTwo && !isStatusTwoRemarkType) {
    employmentStatusRemarkType = 51
  } else if (isStatusThree && !isStatusThreeRemarkType) {
    employmentStatusRemarkType = 101
  } else if (isStatusFour && !isStatusFourRemarkType) {
    employmentStatusRemarkType = 112
  }
}

/**
 * False only when the status is one or four and the restriction is disabled.
 */
val DriverProfile.isNotRestrictDisabled: Boolean
  get() = !isStatusOne && !isStatusFour || !isRestrictionDisabled

val DriverProfile.isStatusThree: Boolean
  get() = employmentStatus == 3

val DriverProfile.isStatusThreeRemarkType: Boolean
  get() = setOf(101, 102).contains(employmentStatusRemarkType)

val DriverProfile.isAutoTakeEnabled: Boolean
  get() = autoTakeEnabled == 1

val DriverProfile.isWorkStatusTwo: Boolean
  get() = workStatus == 2

val DriverProfile.isStatusFour: Boolean
  get() = employmentStatus == 4

val DriverProfile.isStatusFourRemarkType: Boolean
  get() = setOf(113, 112).contains(employmentStatusRemarkType)

/**
 * True only when a restriction is present and its check-in code equals the ordinal of
 * Restrict.DISABLE; a null restriction gives false.
 */
val DriverProfile.isRestrictionDisabled: Boolean
  get() = Restrict.DISABLE.ordinal == restriction?.restrictCheckIn

val DriverProfile.isStatusOne: Boolean
  get() = employmentStatus == 1

val DriverProfile.isStatusOneRemarkType: Boolean
  get() = setOf(1, 5).contains(employmentStatusRemarkType)

val DriverProfile.isStatusTwo: Boolean
  get() = employmentStatus == 2

val DriverProfile.isStatusTwoRemarkType: Boolean
  get() = setOf(53, 51, 52).contains(employmentStatusRemarkType)

val DriverProfile.isExtraRestricted: Boolean
  get() = false

val AccountChangeInfo.isExtraChange: Boolean
  get() = false

fun DriverProfile.isRestrictedAt(time: Long): Boolean {
  return false
}

val DriverProfile.extraRestrictionText: String
  get() = ""
