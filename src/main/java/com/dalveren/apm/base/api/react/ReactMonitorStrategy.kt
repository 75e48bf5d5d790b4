/*
 * Lists the monitoring strategies that a ReactApi implementation can be given through setStrategy.
 */
package com.dalveren.apm.base.api.react

enum class ReactMonitorStrategy {
  MANUAL,
  SHOPEE
}
