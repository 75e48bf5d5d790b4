package com.dalveren.foody.driver.react.router

import androidx.annotation.Keep
import o9.c

@Keep
data class NavigateConfig(@c("disableReload") val disableReload: String = "")
