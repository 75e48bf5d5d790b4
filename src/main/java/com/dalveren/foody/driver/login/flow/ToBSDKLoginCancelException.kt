/*
 * Exception with a fixed message for a login cancelled by the user.
 */
package com.dalveren.foody.driver.login.flow

class ToBSDKLoginCancelException : Exception() {

    override val message: String
        get() = "login flow cancelled by user"

}
