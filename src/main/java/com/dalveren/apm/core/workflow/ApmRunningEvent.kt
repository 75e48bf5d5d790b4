/*
 * Stages of the SDK's running state; ApmInit triggers RUN after start-up completes.
 */
package com.dalveren.apm.core.workflow

internal enum class ApmRunningEvent {
    // ApmInit started
    INIT_START,
    INIT_FINISH,
    RUN,
    EXIT
}
