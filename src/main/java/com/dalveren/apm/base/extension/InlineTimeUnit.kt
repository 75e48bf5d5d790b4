/*
 * Common view of the time-unit value classes, exposing the raw Long count.
 */
package com.dalveren.apm.base.extension

sealed interface InlineTimeUnit {
  val value: Long
}
