package log

import app.log3.LogManager

/** Info-level log line through the app's LogManager; the message is built only when logged. */
fun info(tag: String, msgProvider: () -> String) = LogManager.logInfo(tag, msgProvider)

/** Debug-level log line through the app's LogManager. */
fun logDebug(tag: String, msgProvider: () -> String) = LogManager.logDebug(tag, msgProvider)

/** Info-level log line through the app's LogManager. */
fun logInfo(tag: String, msgProvider: () -> String) = LogManager.logInfo(tag, msgProvider)

/** Warning-level log line through the app's LogManager. */
fun logWarning(tag: String, msgProvider: () -> String) = LogManager.logWarning(tag, msgProvider)

/** Error-level log line through the app's LogManager. */
fun loge(tag: String, msgProvider: () -> String) = LogManager.logError(tag, msgProvider)

/** Fatal-level log line through the app's LogManager. */
fun logFatal(tag: String, msgProvider: () -> String) = LogManager.logFatal(tag, msgProvider)
