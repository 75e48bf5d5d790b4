/*
 * Declares one cancel operation that takes no arguments and returns nothing.
 */
package com.dalveren.apm.base.api.module.ext

interface Cancelable {

    fun cancel()
}
