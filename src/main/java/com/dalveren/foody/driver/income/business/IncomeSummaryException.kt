/*
 * Failure raised by IncomeSummaryRepo, carrying only a message.
 */
package com.dalveren.foody.driver.income.business

internal class IncomeSummaryException : Exception {
    constructor(msg: String) : super(msg)
}
