/*
 * Holds the string values for left and right text alignment.
 */
package com.dalveren.foody.driver.react.viewmanager.edittext

enum class TextAlign(val value: String) {
    LEFT("left"),
    RIGHT("right")
}
