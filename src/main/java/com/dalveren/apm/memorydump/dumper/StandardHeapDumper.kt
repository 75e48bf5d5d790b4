/*
 * Dumper kept invalid by a constant false switch; its dump ignores the path and always returns a
 * failed result with an empty path.
 */
package com.dalveren.apm.memorydump.dumper

import com.dalveren.apm.memorydump.api.MemoryDumperApi

object StandardHeapDumper: BasicHeapDumper(), MemoryDumperApi  {

    private const val ENABLE_STANDARD_DUMP = false

    private val isValid: Boolean = ENABLE_STANDARD_DUMP

    override fun dump(path: String?): MemoryDumperApi.DumpResult {
        return MemoryDumperApi.DumpResult(false, "")
    }

    override fun isValid(): Boolean {
        return isValid
    }
}
