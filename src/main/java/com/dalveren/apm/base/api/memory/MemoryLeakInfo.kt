/*
 * Holds one memory-leak record in mutable fields, and passes ModuleName.MEMORY_LEAK to the
 * BaseInfo constructor.
 */
package com.dalveren.apm.base.api.memory

import com.dalveren.apm.base.api.info.BaseInfo
import com.dalveren.apm.base.api.module.ModuleName

class MemoryLeakInfo : BaseInfo(ModuleName.MEMORY_LEAK) {
    var file = ""

    var leakObj = ""

    var physicsMemoryRate: Double = 0.0

    var physicsMemorySize: Long = 0

    var virtualMemorySize: Long = 0

    var tracing = ""
}
