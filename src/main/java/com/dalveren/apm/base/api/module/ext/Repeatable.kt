/*
 * By default a task repeats and runs at once, so only nextInterval must be implemented.
 */
package com.dalveren.apm.base.api.module.ext

interface Repeatable {

    fun shouldRepeat(): Boolean = true

    fun nextInterval(): Long

    /**
     * 是否需要立即执行
     */
    fun runImmediately(): Boolean = true
}
