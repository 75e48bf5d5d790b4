/*
 * Picks the first valid dumper in the order strip, fork, standard, or null if none is valid.
 */
package com.dalveren.apm.memorydump.dumper

import com.dalveren.apm.memorydump.api.MemoryDumperApi

object HeapDumperFactory {

    fun produce(): MemoryDumperApi? {
        // Calling isValid on each object in turn initializes it, running the base init.
        return when {
            StripHeapDumper.isValid() -> StripHeapDumper
            ForkJvmHeapDumper.isValid() -> ForkJvmHeapDumper
            StandardHeapDumper.isValid() -> StandardHeapDumper
            else -> null
        }
    }
}
