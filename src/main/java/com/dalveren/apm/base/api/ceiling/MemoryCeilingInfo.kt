/*
 * Mutable memory_ceiling record of heap size and rate, PSS and virtual sizes, an integer ceiling
 * flag, file and tracing text.
 */
package com.dalveren.apm.base.api.ceiling

import com.dalveren.apm.base.api.info.BaseInfo

class MemoryCeilingInfo :
    BaseInfo("memory_ceiling") {
    var heapMemorySize: Long = 0
    var heapMemoryRate: Double = 0.0
    var pssMemorySize: Long = 0
    var virtualMemorySize: Long = 0
    var isCeiling: Int = 0
    var file: String = ""
    var tracing: String = ""
}
