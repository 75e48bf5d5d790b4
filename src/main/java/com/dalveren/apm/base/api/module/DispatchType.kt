/*
 * Lists the five dispatch kinds that a TaskProperty can name.
 */
package com.dalveren.apm.base.api.module

enum class DispatchType {
    MAIN,
    IDLE,
    IO,
    COMPUTE,
    SINGLE
}
