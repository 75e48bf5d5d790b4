package com.dalveren.apm.base.extension

/**
 * Implemented by Milliseconds, Nanoseconds and Seconds, each wrapping a raw Long count.
 */
internal sealed interface InlineTimeUnit {
  val value: Long
}
