/*
 * Receives native crashes; ErrorReporterImpl saves the abort message, or an empty string if null,
 * as ABORT_MESSAGE.
 */
package com.dalveren.apm.crash.monitor.reporter

interface INativeCrashReporter {
  fun uncaughtNativeException(t: Thread?, e: Throwable, abortMessage: String?)
}
