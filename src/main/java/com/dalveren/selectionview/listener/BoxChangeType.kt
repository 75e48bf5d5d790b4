/*
 * Three box change kinds, each carrying a fixed integer value from 0 to 2.
 */
package com.dalveren.selectionview.listener

enum class BoxChangeType(val value: Int) {
    SCALE(0),
    MOVE(1),
    SWITCH(2)
}
