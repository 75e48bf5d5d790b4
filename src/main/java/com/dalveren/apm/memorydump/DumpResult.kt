/*
 * Plain holder for a dump outcome, exposed to Java as fields via @JvmField.
 */
package com.dalveren.apm.memorydump

class DumpResult {
    @JvmField
    var success = false

    @JvmField
    var zipFilePath = ""

    @JvmField
    var hprofFileSize: Long = 0
}
