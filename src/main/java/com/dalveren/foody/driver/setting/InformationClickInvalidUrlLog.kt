/*
 * Yields the fixed log text for an invalid general information URL.
 */
package com.dalveren.foody.driver.setting

object InformationClickInvalidUrlLog : () -> String {
    override fun invoke(): String {
        return "open general information page failed because url is invalid."
    }

}
