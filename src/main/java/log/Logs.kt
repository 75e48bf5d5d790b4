package log

import app.log3.LogManager

/** Info-level log line through the app's LogManager; the message is built only when logged. */
fun info(tag: String, msgProvider: () -> String) = LogManager.logInfo(tag, msgProvider)
