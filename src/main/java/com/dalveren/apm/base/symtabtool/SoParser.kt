/*
 * Checks that a path names an existing ELF file and builds a "[arch::uuid]" string from it. The
 * string is cached per path in a map shared by all instances. On an uncached path, parse must
 * succeed before generateUUID is called, or the lateinit elfParser is unassigned.
 */
package com.dalveren.apm.base.symtabtool

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.symtabtool.elf.ElfParser
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class SoParser(private val soPath: String) {
    var elfFile: File? = null
    lateinit var elfParser: ElfParser
    var offsetAddress: Long = 0L

    fun generateUUID(): String {
        // A cached entry is returned even for a new instance, without touching the parser.
        SO_UUID_MAP[soPath]?.also {
            return it
        }
        return ("[" + elfParser.arch + "::" + elfParser.fileUUID + "]").also {
            SO_UUID_MAP[soPath] = it
        }
    }

    fun parse(): Boolean {
        if (soPath.isBlank()) {
            return false
        }
        val soFile = File(soPath)
        if (!soFile.exists()) {
            return false
        }
        try {
            elfParser = ElfParser(soFile.canonicalPath)
            if (elfParser.parse() && elfParser.elfHeaderParser?.isElf() == true) {
                elfFile = soFile
                elfParser.close()
                return true
            }
        } catch (e: IOException) {
            ApmLog.e(TAG, "find so file may be error ", e)
        }
        // If the ElfParser constructor threw an IOException, the lateinit field was never
        // assigned, and closing it would throw.
        if (this::elfParser.isInitialized) {
            elfParser.close()
        }

        return false
    }

    companion object {
        private const val TAG = "SoParser"
        private val SO_UUID_MAP = ConcurrentHashMap<String, String>()
    }
}
