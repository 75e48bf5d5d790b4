/*
 * Holds two process-wide WaitCondition instances shared by all code that refers to them.
 */
package com.dalveren.apm.base.support

import com.dalveren.apm.base.thread.WaitCondition

object ApmConditions {

    val sdkInit = WaitCondition()

    val configReportReady = WaitCondition()

}
