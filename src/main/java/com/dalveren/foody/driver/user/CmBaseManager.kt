package com.dalveren.foody.driver.user

import androidx.lifecycle.LiveData
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Base of the singleton managers: observers it registers live as long as the manager, and
 * background work runs on the IO dispatcher in the manager's own scope.
 */
abstract class CmBaseManager {
    private val managerScope = CoroutineScope(SupervisorJob() + HandlerDispatchers.getIoDispatcher())

    /**
     * observeForever must be called on the main thread, so the registration is posted there.
     */
    protected fun <T> addSourceAndObserve(source: LiveData<T>, onChanged: (T) -> Unit) {
        managerScope.launch(HandlerDispatchers.getMainDispatcher()) {
            source.observeForever { onChanged(it) }
        }
    }

    protected fun switchToBackgroundThread(block: suspend CoroutineScope.() -> Unit) {
        managerScope.launch(block = block)
    }
}
