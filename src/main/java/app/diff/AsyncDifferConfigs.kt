/*
 * Builds an AsyncDifferConfig from a DiffUtil item callback and runs list diffs on the given
 * executor.
 */
package app.diff

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Executor

/**
 * By default the diff runs on HandlerDispatchers.defaultDispatcher, adapted to an Executor by
 * asExecutor.
 */
fun <T : Any> DiffUtil.ItemCallback<T>.createAsyncDifferConfig(
    backgroundExecutor: Executor =
        HandlerDispatchers.defaultDispatcher
            .asExecutor(),
): AsyncDifferConfig<T> =
    AsyncDifferConfig
        .Builder(this)
        .setBackgroundThreadExecutor(backgroundExecutor)
        .build()
