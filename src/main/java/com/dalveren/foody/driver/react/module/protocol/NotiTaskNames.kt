/*
 * Holds a list of notification task names, empty when none are given.
 */
package com.dalveren.foody.driver.react.module.protocol

import androidx.annotation.Keep

@Keep
data class NotiTaskNames(
    val notiTaskNames: List<String> = arrayListOf()
)
