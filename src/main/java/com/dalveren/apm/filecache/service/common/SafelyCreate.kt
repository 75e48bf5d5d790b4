/*
 * Inline helpers that run a creator, or a block on a Closeable, and return null instead of
 * propagating any Throwable. One set of overloads hands failures to the caller's errorHandler. The
 * other logs the message through ApmLog at debug level. safelyUse closes the receiver after its
 * block, whether or not the block threw, and a null receiver is never closed.
 */
package com.dalveren.apm.filecache.service.common

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import java.io.Closeable
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

@ExperimentalContracts
@OptIn(ExperimentalContracts::class)
inline fun<T> safelyCreate(creator: () -> T, errorHandler: (Throwable) -> Unit): T? {
    contract {
        callsInPlace(creator, InvocationKind.AT_MOST_ONCE)
        callsInPlace(errorHandler, InvocationKind.AT_MOST_ONCE)
    }

    return try {
        creator()
    } catch (exception: Throwable) {
        errorHandler(exception)
        // A creator that itself returns null gives the same result, so with a nullable T a failure
        // cannot be told apart from a null value.
        null
    }
}

@ExperimentalContracts
@OptIn(ExperimentalContracts::class)
inline fun<T: Closeable?, R> T.safelyUse(block: (T) -> R, errorHandler: (Throwable) -> Unit): R? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
        callsInPlace(errorHandler, InvocationKind.AT_MOST_ONCE)
    }

    // Stays null when block throws.
    var result: R? = null
    var failure: Throwable? = null

    try {
        result = block(this)
    } catch (exception: Throwable) {
        failure = exception
        errorHandler(exception)
    } finally {
        // After a failed block, a close failure is attached as suppressed to the block's exception
        // instead of reaching errorHandler, so errorHandler runs at most once.
        if (failure == null) safelyClose(errorHandler) else safelyClose { suppressed -> failure?.addSuppressed(suppressed) }
    }
    return result
}

@ExperimentalContracts
@OptIn(ExperimentalContracts::class)
inline fun<T: Closeable?> T.safelyClose(errorHandler: (Throwable) -> Unit) {
    contract {
        callsInPlace(errorHandler, InvocationKind.AT_MOST_ONCE)
    }

    if (this != null) {
        try {
            close()
        } catch (exception: Throwable) {
            errorHandler(exception)
        }
    }
}




@ExperimentalContracts
@OptIn(ExperimentalContracts::class)
inline fun<T> safelyCreate(creator: () -> T): T? {
    contract {
        callsInPlace(creator, InvocationKind.AT_MOST_ONCE)
    }

    return try {
        creator()
    } catch (exception: Throwable) {
        // Logged only when the ApmLog level is DEBUG or higher. A Throwable with no message logs
        // the text "null".
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("safelyCreate", exception.message.toString())
        }
        null
    }
}

@ExperimentalContracts
@OptIn(ExperimentalContracts::class)
inline fun<T: Closeable?, R> T.safelyUse(block: (T) -> R): R? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    var result: R? = null

    try {
        result = block(this)
    } catch (exception: Throwable) {
        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
            ApmLog.d("safelyUse", exception.message.toString())
        }
    } finally {
        // A failure in close is logged the same way and not rethrown.
        safelyClose()
    }
    return result
}

@ExperimentalContracts
@OptIn(ExperimentalContracts::class)
inline fun<T: Closeable?> T.safelyClose() {
    if (this != null) {
        try {
            close()
        } catch (exception: Throwable) {
            if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                ApmLog.d("safelyClose", exception.message.toString())
            }
        }
    }
}
