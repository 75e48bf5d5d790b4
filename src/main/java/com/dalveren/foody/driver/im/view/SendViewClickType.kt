/*
 * Taps that ChatSendView reports through SendViewClickListener, one per input control.
 */
package com.dalveren.foody.driver.im.view

enum class SendViewClickType {
    QUICK_REPLY, SEND, EDIT_TEXT, TAKE_PHOTO, CHOOSE_PHOTO
}
