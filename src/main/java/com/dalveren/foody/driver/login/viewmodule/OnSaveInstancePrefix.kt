/*
 * Supplies only the onSaveInstance log prefix, which ends in a separator and a trailing space.
 */
package com.dalveren.foody.driver.login.viewmodule

object OnSaveInstancePrefix : () -> String {
    override fun invoke(): String {
        return "onSaveInstance() >>> "
    }
}
