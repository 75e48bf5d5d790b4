package app.delivery.core.presentation.feature.log.model

import app.delivery.core.util.LogBuffer

/** A log line as the log screen shows it, its text marked where it matched the search. */
class LogLine(id: Long, level: Int, text: CharSequence) : LogBuffer.LogEntry(id, level, text)
