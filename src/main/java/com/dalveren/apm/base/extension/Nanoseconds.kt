/*
 * Inline nanosecond count. Converting to milliseconds truncates, so 1,999,999 ns becomes 1 ms.
 */
package com.dalveren.apm.base.extension

@JvmInline
value class Nanoseconds(override val value: Long) : InlineTimeUnit {

  fun toMilliSeconds(): Milliseconds {
    return Milliseconds(value / TIME_MILLIS_TO_NANO)
  }
}
