package androidx.lifecycle

import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Several scopes joined: work launched here runs in the first scope and is cancelled as soon as
 * any of the scopes ends (a view model is cleared, the user logs out ...).
 */
class CombinedScope(val scopes: List<CoroutineScope>) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = scopes.first().coroutineContext
}

fun CombinedScope.launch(dispatcher: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
    val job = scopes.first().launch(dispatcher, block = block)
    for (scope in scopes.drop(1)) {
        val handle = scope.coroutineContext[Job]?.invokeOnCompletion { job.cancel() }
        job.invokeOnCompletion { handle?.dispose() }
    }
    return job
}

/** The view model's scope, ready to be combined with others. */
val ViewModel.combinedScope: CombinedScope
    @JvmName("combinedScopeOf") get() = CombinedScope(listOf(viewModelScope))

fun ViewModel.getCombinedScope(): CombinedScope = combinedScope

fun CoroutineScope.combined(other: CoroutineScope): CombinedScope =
    CombinedScope(((this as? CombinedScope)?.scopes ?: listOf(this)) + other)

/** Runs block on the main thread and returns its result to the calling coroutine. */
suspend fun <T> switchToMainThread(block: suspend CoroutineScope.() -> T): T =
    withContext(HandlerDispatchers.mainDispatcher, block)
