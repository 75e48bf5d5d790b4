package com.dalveren.apm.base.symtabtool.elf

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReader
import java.io.IOException

/**
 * Reads a shared library's architecture and build id, which name the library in native crash
 * stacks.
 */
class ElfParser(path: String) {
    private val reader = BinaryFileReader(path)

    internal var elfHeaderParser: ElfHeaderParser? = null
        private set

    var arch: String = "Unknown"
        private set

    /**
     * The GNU build id in hex; empty when the file has none.
     */
    var fileUUID: String = ""
        private set

    @Throws(IOException::class)
    fun parse(): Boolean {
        if (!reader.open()) return false
        val headerParser = ElfHeaderParser(reader)
        elfHeaderParser = headerParser
        if (!headerParser.parse()) return false
        val header = headerParser.header
        arch = header.elfMachineName
        val sectionParser = ElfSectionParser(
            reader,
            headerParser.fileFormat,
            header.elfSectionHeaderTableOffset,
            header.elfSectionNumber,
            header.elfStringTableHeaderIndex
        )
        sectionParser.parse()
        sectionParser.sectionHeaderTable?.get(BUILD_ID_SECTION)?.let { fileUUID = readBuildId(it.offset) }
        return true
    }

    /**
     * A note section: name size, descriptor size, type, the name padded to 4 bytes, then the
     * build id bytes.
     */
    private fun readBuildId(offset: Long): String {
        try {
            if (!reader.reset() || !reader.skip(offset)) return ""
            val nameSize = reader.readUInt()
            val descSize = reader.readUInt()
            reader.readUInt()
            if (!reader.skip((nameSize + 3) / 4 * 4)) return ""
            val id = ByteArray(descSize.toInt())
            if (!reader.readByteArray(id)) return ""
            return id.joinToString("") { "%02x".format(it) }
        } catch (e: IOException) {
            ApmLog.e(TAG, e)
            return ""
        }
    }

    fun close(): Boolean = reader.close()

    companion object {
        private const val TAG = "ElfParser"
        private const val BUILD_ID_SECTION = ".note.gnu.build-id"
    }
}
