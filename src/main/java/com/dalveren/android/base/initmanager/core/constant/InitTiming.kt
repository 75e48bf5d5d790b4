package com.dalveren.android.base.initmanager.core.constant

/**
 * Describe when to run init tasks.
 */
enum class InitTiming {
    // Run In Application.attachBaseContext()
    ATTACH_BASE_CONTEXT,

    // Run In Application.onCreated()
    APPLICATION_ON_CREATE,

    // Run In MainActivity.onCreate()
    MAIN_ACTIVITY_ON_CREATE,

    // MainActivity's async inflate finish to inflate.
    FIRST_PAGE_FINISHED_INFLATE;
}
