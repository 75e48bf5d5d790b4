package com.dalveren.apm.base.utils

/**
 * The address of a thread's native peer (the field the runtime keeps in java.lang.Thread), or 0
 * where the runtime has none.
 */
object ThreadTool {

    @JvmStatic
    fun getNativeThreadAddress(thread: Thread): Long = try {
        Thread::class.java.getDeclaredField("nativePeer").run {
            isAccessible = true
            getLong(thread)
        }
    } catch (e: Exception) {
        0L
    }
}
