/*
 * Keeps one process-wide running state and notifies registered listeners when it changes. trigger
 * moves the state forward along UNINITIALIZED, INITIALIZING, INITIALIZED, RUNNING, and each step
 * is allowed only from its exact predecessor. EXIT forces EXITED from any state. Listeners live in
 * a copy-on-write list, so registering or unregistering during a notification does not disturb the
 * iteration.
 */
package com.dalveren.apm.core.workflow

import com.dalveren.apm.base.api.state.ApmRunningState
import com.dalveren.apm.base.log.ApmError
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

object RunningStateManager {

    private val currentState = AtomicReference(ApmRunningState.UNINITIALIZED)

    private val listeners: CopyOnWriteArrayList<(ApmRunningState) -> Unit> = CopyOnWriteArrayList()

    private fun convertState(
        now: ApmRunningState,
        next: ApmRunningState
    ) {
        // Atomic check-and-set: an out-of-order event, such as RUN while still INITIALIZING,
        // leaves the state unchanged, notifies nobody and logs an error.
        if (currentState.compareAndSet(now, next)) {
            listeners.forEach { it(next) }
        } else {
            ApmError.state("[ApmRunningState] can't convert state from[$now] to[$next]")
        }
    }

    /**
     * Sets the state unconditionally, so a repeated EXIT notifies listeners again.
     */
    private fun setState(state: ApmRunningState) {
        currentState.set(state)
        listeners.forEach { it(state) }
    }

    fun registerState(stateFun: (ApmRunningState) -> Unit) {
        // A new listener receives the current state at once, before any later changes.
        stateFun(currentState.get())
        listeners.add(stateFun)
    }

    fun unRegisterState(stateFun: (ApmRunningState) -> Unit) {
        // Removal matches by equality, so the caller must pass the same lambda instance that was
        // given to registerState.
        listeners.remove(stateFun)
    }

    fun state(): ApmRunningState {
        return currentState.get()
    }

    internal fun trigger(event: ApmRunningEvent) {
        when (event) {
            ApmRunningEvent.INIT_START -> {
                convertState(
                    ApmRunningState.UNINITIALIZED,
                    ApmRunningState.INITIALIZING
                )
            }
            ApmRunningEvent.INIT_FINISH -> {
                convertState(
                    ApmRunningState.INITIALIZING,
                    ApmRunningState.INITIALIZED
                )
            }
            ApmRunningEvent.RUN -> {
                convertState(
                    ApmRunningState.INITIALIZED,
                    ApmRunningState.RUNNING
                )
            }
            ApmRunningEvent.EXIT -> {
                setState(ApmRunningState.EXITED)
            }
            else -> {
                // do nothing
            }
        }
    }
}
