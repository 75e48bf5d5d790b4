/*
 * Builds a lazily evaluated log message for a cancelled dialog, naming the issue type through
 * SppIssue.
 */
package com.dalveren.foody.driver.user

import driver.checkin.SppIssue

class IssueCanceledMessage(private val issueType: Int) : () -> String {
    override fun invoke(): String {
        return "User canceled dialog, issueType: ${SppIssue.toDisplayString(issueType)}"
    }
}
