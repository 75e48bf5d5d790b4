package com.dalveren.apm.base.symtabtool.elf

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.symtabtool.elf.meta.ElfHeader
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReader
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst
import java.io.IOException

/**
 * Reads the ELF file header: the identification bytes (magic, 32 or 64 bit, byte order) and the
 * fields that locate the section header table.
 */
internal class ElfHeaderParser(override var reader: BinaryFileReader) : AbstractParser(reader) {

    val header = ElfHeader()

    /**
     * 32 or 64, from the identification's class byte; 0 when unknown.
     */
    var fileFormat = 0L
        private set

    fun isElf(): Boolean {
        val ident = header.elfIdentification
        return ident[0] == 0x7f.toByte() && ident[1] == 'E'.code.toByte() &&
            ident[2] == 'L'.code.toByte() && ident[3] == 'F'.code.toByte()
    }

    override fun parse(): Boolean {
        if (!reset() || !reader.readByteArray(header.elfIdentification) || !isElf()) return false
        fileFormat = when (header.elfIdentification[4].toInt()) {
            1 -> 32L
            2 -> 64L
            else -> return false
        }
        reader.endian = if (header.elfIdentification[5].toInt() == 2) {
            BinaryFileReaderConst.BIG_ENDIAN
        } else {
            BinaryFileReaderConst.LITTLE_ENDIAN
        }
        return try {
            header.elfType = reader.readUShort()
            header.elfMachineName = machineName(reader.readUShort())
            header.elfVersion = reader.readUInt()
            header.elfEntryAddress = readAddress()
            header.elfProgramHeaderTableOffset = readAddress()
            header.elfSectionHeaderTableOffset = readAddress()
            header.elfProcessorSpecificFlags = reader.readUInt()
            header.elfHeaderSize = reader.readUShort()
            header.elfProgramHeaderTableEntrySize = reader.readUShort()
            header.elfProgramNumber = reader.readUShort()
            header.elfSectionHeaderTableEntrySize = reader.readUShort()
            header.elfSectionNumber = reader.readUShort()
            header.elfStringTableHeaderIndex = reader.readUShort()
            true
        } catch (e: IOException) {
            ApmLog.e(TAG, e)
            false
        }
    }

    private fun readAddress(): Long = if (fileFormat == 64L) reader.readULong() else reader.readUInt()

    private fun machineName(machine: Long): String = when (machine) {
        3L -> "x86"
        40L -> "arm"
        62L -> "x86_64"
        183L -> "arm64"
        else -> "Unknown"
    }

    companion object {
        private const val TAG = "ElfHeaderParser"
    }
}
