/*
 * Builds a debug message comparing screen height with total item height.
 */
package com.dalveren.foody.driver.ar

internal class ItemsMatchScreenLog(private val screenHeight: Int, private val itemsHeight: Float) : Function0<String> {
    override fun invoke(): String = "isItemsMatchScreen() >>> screenHeight[$screenHeight] itemsHeight[$itemsHeight]"
}
