/*
 * Classifies driver profiles by employment status and maps suspension remark types to string
 * resource IDs for a suspend dialog's title and body.
 */
package com.dalveren.foody.driver.user

import app.log3.LogManager
import app.model2.DriverProfile
import app.model2.isStatusFourRemarkType
import app.model2.isStatusOne
import vn.foody.delivery.R

object OnboardingDiff {

    /**
     * A null profile matches neither status code and yields false.
     */
    fun isSuspendedOrPending(profile: DriverProfile?) =
        profile?.employmentStatus == 4 || profile?.employmentStatus == 1

    fun isBlockedStatus(status: DriverProfile): Boolean {
        return status.isStatusOne || status.isStatusFourRemarkType
    }

    /**
     * Remark types 1 and 5 give the suspended title, and 112 and 113 give the inactive title. Any
     * other value is logged as fatal and returns null, so callers must handle a missing title.
     */
    fun getTitleForSuspendDialog(remarkType: Int): Int? {
        return when (remarkType) {
            1,
            5 -> R.string.account_suspended
            in 112..113
            -> R.string.account_inactive
            else -> {
                LogManager.logFatal(TAG) { "get title for suspended dialog failed because remark type is unknown." }
                null
            }
        }
    }

    /**
     * Covers the same four remark types as the title lookup with a separate description for each,
     * so both lookups return null for the same unknown types.
     */
    fun getContentForSuspendDialog(remarkType: Int): Int? {
        return when (remarkType) {
            1 -> R.string.suspend_other_description
            5 -> R.string.penalty_description
            112 -> R.string.account_inactive_description
            113 -> R.string.account_inactive_description2
            else -> {
                LogManager.logFatal(TAG) { "get description for suspended dialog failed because remark type is unknown." }
                null
            }
        }
    }

    private const val TAG = "OnboardingDiff"
}
