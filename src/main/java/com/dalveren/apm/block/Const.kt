/*
 * Holds one shared constant for the block package: the watchdog delay.
 */
package com.dalveren.apm.block

object Const {
    const val WATCH_DOG_DELAY = 400L
}
