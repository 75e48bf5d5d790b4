/*
 * Supplies a fixed log text, read lazily, naming startActivity and btn_launch_pending.
 */
package com.dalveren.foody.driver.test

object LaunchPendingMessage : () -> String {
    override fun invoke(): String = "startActivity btn_launch_pending"
}
