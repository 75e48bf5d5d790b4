/*
 * Callback receiving heap size, heap rate and a dump file path.
 */
package com.dalveren.apm.base.api.ceiling

interface IMemoryCeilingCallBack {
    fun onCeiling(heapSize: Long, heapRate: Double, dumpFilePath: String)
}
