package com.dalveren.android.base.initmanager.core.constant

/**
 * The graph builder registers SYNC tasks with InitManager; task groups reject SYNC and IDLE.
 */
enum class Dispatcher {
    IO,
    DEFAULT,
    // Running In The Main Thread
    SYNC,
    IDLE,
    // UN SPECIFIED
    UN_SPECIFIED;


}
