/*
 * Names two Android platform variants, each carrying its lowercase string value.
 */
package com.dalveren.shopeetracker.bimodel

enum class TrackingPlatform(val value: String) {
    ANDROID("android"), ANDROID_LITE("android_lite");
}
