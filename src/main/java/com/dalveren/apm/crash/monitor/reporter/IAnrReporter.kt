/*
 * Receives ANR exceptions; ErrorReporterImpl implements it, marking each report's CRASH_TYPE as
 * ANR.
 */
package com.dalveren.apm.crash.monitor.reporter

interface IAnrReporter {
  fun uncaughtAnrException(thread: Thread?, exception: Throwable)
}
