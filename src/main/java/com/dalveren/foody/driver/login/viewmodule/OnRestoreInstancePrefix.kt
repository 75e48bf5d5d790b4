/*
 * Supplies only the onRestoreInstance log prefix, which ends in a separator and a trailing space.
 */
package com.dalveren.foody.driver.login.viewmodule

object OnRestoreInstancePrefix : () -> String {
    override fun invoke(): String {
        return "onRestoreInstance() >>> "
    }
}
