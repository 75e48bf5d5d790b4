/*
 * Init options whose methods all have defaults, so implementers override only what differs;
 * several default to null.
 */
package com.dalveren.apm.base.api.log

interface LogInitParams {
    fun logDirPath(): String? = null

    fun logLevel(): LogLevel? = null

    fun fileNamePrefix(): String? = null

    /**
     * Default is 900000.
     */
    fun flushInterval(): Int = 15 * 60 * 1000

    /**
     * Default is 153600.
     */
    fun flushSize(): Int = 150 * 1024

    fun consoleLogOpen(): Boolean? = null

    fun syncMode(): Boolean = false

    fun cacheDays(): Int = 0

    fun cachePath(): String? = null

    fun maxFileSize(): Long = 0

    fun maxAliveTime(): Long = 10

    fun uploadByTraffic(): Boolean = false
}
