/*
 * Log message for an activity result that includes both codes, formatted only when invoked.
 */
package com.dalveren.foody.driver.user.checkinaftertask

class SameDayActivityResultMessage(private val requestCode: Int, private val resultCode: Int) : () -> String {

    override fun invoke(): String {
        return "onActivityResult(sameday) $requestCode $resultCode"
    }
}
