package com.dalveren.foody.driver.im

/**
 * Who the chat runs as: this app chats as the driver; a buyer's side reads other fields.
 */
enum class UserRole {
    DRIVER, BUYER;
}
