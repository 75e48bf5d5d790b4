/*
 * Two levels. LOW is declared first, so it compares below HIGH.
 */
package com.dalveren.foody.driver.order

enum class ConfirmDialogPriority {
    LOW,

    HIGH
}
