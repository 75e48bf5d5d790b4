/*
 * Ordered lifecycle stages, each carrying an integer code from 0 to 4.
 */
package com.dalveren.apm.base.api.state

enum class ApmRunningState(val state: Int) {
    UNINITIALIZED(0),
    INITIALIZING(1),
    INITIALIZED(2),
    RUNNING(3),
    EXITED(4);
}
