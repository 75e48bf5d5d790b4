/*
 * Driver order events, each with a fixed integer code in value.
 */
package com.dalveren.foody.driver.react.module

enum class EventType(val value: Int) {
    DRIVER_CANCEL_ORDER(1),
    DRIVER_FINISH_ORDER(2),
    DRIVER_ACCEPT_ORDER(3)
}
