/*
 * Lists three scroll targets: the top, the middle and the bottom.
 */
package com.dalveren.foody.driver.im.helper

enum class ScrollType {
    SCROLL_TO_TOP,
    SCROLL_TO_MIDDLE,
    SCROLL_TO_BOTTOM
}
