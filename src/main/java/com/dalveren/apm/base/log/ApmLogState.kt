/*
 * Orders log verbosity from OFF (0) up to VERBOSE (5); getByValue returns null for an unknown
 * number.
 */
package com.dalveren.apm.base.log

@Suppress("unused")
enum class ApmLogState(val value: Int) {
  OFF(0),
  ERROR(1),
  WARN(2),
  INFO(3),
  DEBUG(4),
  VERBOSE(5);

  companion object {
    fun getByValue(value: Int): ApmLogState? = values().find { it.value == value }
  }
}
