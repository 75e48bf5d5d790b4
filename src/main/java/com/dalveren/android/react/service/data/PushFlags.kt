package com.dalveren.android.react.service.data

/**
 * Each value is the exact string PushExtraData.flags is compared against; changing one stops that
 * flag from matching, and pushFlags then returns -1.
 */
enum class PushFlags(
    val value: String
) {

    // No launch flags
    NONE(value = ""),

    // Will pop all the other activities of this application which
    // placed above this activity
    // @see Intent.FLAG_ACTIVITY_CLEAR_TOP
    CLEAR_TOP(value = "clear_top"),

    // Will close all the other activities which placed behind this activity,
    // after you clicking back button, the application will exit,
    // @See Intent.FLAG_ACTIVITY_CLEAR_TASK
    // @See Intent.FLAG_ACTIVITY_NEW_TASK
    CLEAR_TASK(value = "clear_task"),

    // It will not install a new one if the activity of intent is on the top.
    // @See Intent.FLAG_ACTIVITY_SINGLE_TOP
    SINGLE_TOP(value = "single_top"),

    // Marks to put activity in order to making it moved to or keeped in the top
    // @See Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
    REORDER_TO_FRONT(value = "reorder_to_front")
}
