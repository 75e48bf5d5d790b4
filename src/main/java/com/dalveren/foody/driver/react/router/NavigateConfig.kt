package com.dalveren.foody.driver.react.router

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
data class NavigateConfig(@c("disableReload") val disableReload: String = "")
