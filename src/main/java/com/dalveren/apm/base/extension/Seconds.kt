/*
 * Inline second count, converted to milliseconds by multiplying by 1000, so 2 s becomes 2000 ms.
 */
package com.dalveren.apm.base.extension

@JvmInline
internal value class Seconds(override val value: Long) : InlineTimeUnit {

  fun toMilliSeconds(): Milliseconds {
    return Milliseconds(value * TIME_SECONDS_TO_MILLIS)
  }
}
