/*
 * Inline millisecond count. For example, 3 ms converts to 3,000,000 ns.
 */
package com.dalveren.apm.base.extension

@JvmInline
value class Milliseconds(override val value: Long) : InlineTimeUnit {

  fun toNanoseconds(): Nanoseconds {
    return Nanoseconds(value * TIME_MILLIS_TO_NANO)
  }
}
