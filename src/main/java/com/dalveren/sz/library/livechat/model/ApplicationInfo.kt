/*
 * Holds device and app details as plain strings; @Keep keeps the class and its members from being
 * removed or renamed by code shrinking.
 */
package com.dalveren.sz.library.livechat.model

import androidx.annotation.Keep

@Keep
data class ApplicationInfo(val country: String,
                      val deviceId: String,
                      val osVersion: String,
                      val deviceName: String,
                      val environment: String,
                      val language: String,
                      val appVersion: String,
                      val brand: String,
                      val model: String) {

}
