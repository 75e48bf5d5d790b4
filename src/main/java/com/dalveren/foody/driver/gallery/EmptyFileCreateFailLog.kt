/*
 * Returns a fixed log message saying the system camera could not start because an empty file was
 * not created.
 */
package com.dalveren.foody.driver.gallery

internal object EmptyFileCreateFailLog : () -> String {
    override fun invoke(): String {
        return "Can not create empty file, fail to start system camera!"
    }
}
