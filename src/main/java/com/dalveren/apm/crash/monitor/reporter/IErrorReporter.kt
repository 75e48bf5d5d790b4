package com.dalveren.apm.crash.monitor.reporter

/**
 * Lets callers send reports by hand, attach custom data to reports, and turn crash handling on or
 * off. The Throwable parameters accept null. Custom data stays attached to every later report
 * until it is removed or cleared.
 */
interface IErrorReporter {

  /**
   * Sends an exception report.
   * Use [handleSilentException] if you don't want to interrupt the execution of
   * your application.
   *
   * @param e The Throwable to report.
   */
  fun handleException(e: Throwable?)

  /**
   * Sends an exception report.
   *
   * @param e                   The Throwable to report.
   * @param endApplication      Set to `true` in order to terminate the application and
   * trigger the process shutdown sequence.
   */
  fun handleException(e: Throwable?, endApplication: Boolean)

  /**
   * Sends an exception report silently.
   *
   * @param e    The Throwable to be reported.
   */
  fun handleSilentException(e: Throwable?)

  /**
   * Sets a custom data to be included in crash report.
   *
   * @param key   The report key for this data.
   * @param value Associated value to be persisted in reports.
   * @return The value previously associated with the key if any.
   */
  fun putCustomData(key: String, value: String): String?

  /**
   * Returns the custom data to be attached to crash reports with the provided key.
   */
  fun getCustomData(key: String): String?

  /**
   * Removes all custom data that would be attached to crash reports.
   */
  fun clearCustomData()

  /**
   * Removes a custom data from the set of custom data that will be sent with crash reports.
   *
   * @param key The key of the custom data to be removed.
   * @return The value of the data removed, or null if there was no data set for this `key`.
   */
  fun removeCustomData(key: String): String?

  /**
   * Called to activate or deactivate crash handling.
   *
   * Call this method to deactivate it when you don't need it anymore, and
   * to reactivate it later.
   *
   * @param enabled `true` to enable crash handling, `false` to
   * disable it.
   */
  fun setEnabled(enabled: Boolean)
}
