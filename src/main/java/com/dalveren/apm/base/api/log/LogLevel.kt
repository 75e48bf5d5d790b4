package com.dalveren.apm.base.api.log

enum class LogLevel {
    /**
     * Declaration order is the id mapping: LEVEL_VERBOSE is 0 and LEVEL_FATAL is 5, so reordering
     * changes ids.
     */
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO,
    LEVEL_WARNING, LEVEL_ERROR, LEVEL_FATAL;

    companion object {
        /**
         * Returns the [LogLevel] with the given id.
         *
         * @param id the id of the [LogLevel].
         * @return the [LogLevel] with the given id or [LEVEL_VERBOSE] if
         * [id] is not a valid value.
         */
        fun valueOf(id: Int): LogLevel {
            return if (id >= 0 && id < values().size) values()[id] else LEVEL_VERBOSE
        }
    }
}
