/*
 * Looks up NUL-terminated names in an ELF string table section by memory-mapping that section
 * read-only through the reader's file channel. getString() takes offsets relative to the section
 * start and reads only from the mapped buffer, so parse() must succeed before any lookup.
 */
package com.dalveren.apm.base.symtabtool.elf

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.string.StringBuilderHolder
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReader
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

internal class ElfStringParser(
    override var reader: BinaryFileReader,
    private val sectionOffset: Long,
    private val sectionSize: Long
) : AbstractParser(reader) {

    private var mapper: MappedByteBuffer? = null

    /**
     * A zero offset or size is treated as no string table, so parse() returns false without
     * mapping anything.
     */
    private fun checkInit(): Boolean {
        return sectionOffset != 0L && sectionSize != 0L
    }

    fun getString(offset: Long): String {
        // Offsets outside the section give an empty string; with sectionSize 100, offset 99 is
        // read but offset 100 is not.
        if (offset < 0 || offset >= sectionSize) {
            return ""
        }
        return pickString(offset)
    }

    private fun getMapperByFile(offset: Long, size: Long): MappedByteBuffer? {
        var mapper: MappedByteBuffer? = null
        try {
            val randomFile = reader.randomFile
            val fileChannel = randomFile?.channel
            if (fileChannel != null) {
                mapper = fileChannel.map(FileChannel.MapMode.READ_ONLY, offset, size)
            }
        } catch (e: IOException) {
            ApmLog.e(TAG, "Map symtab index file error.", e)
        }
        return mapper
    }

    // Reads a NUL-terminated string starting at the given offset of the mapped section.
    private fun pickString(offset: Long): String {
        val builder = StringBuilderHolder(128).get()
        mapper?.let {
            var i: Long = 0
            var readByte: Byte = it.get((offset + i).toInt())
            // Each byte is turned into one char as is, with no charset decoding.
            while (readByte != END) {
                builder.append(readByte.toChar())
                i++
                readByte = it.get((offset + i).toInt())
            }
        }
        return builder.toString()
    }

    override fun parse(): Boolean {
        if (!checkInit()) {
            return false
        }
        reset()
        // The mapping is made once and reused by later parse() calls, while a failed mapping
        // leaves mapper null and returns false.
        if (mapper == null) {
            mapper = getMapperByFile(sectionOffset, sectionSize)
            return mapper != null
        }
        return true
    }

    companion object {
        private const val TAG = "ElfStringParser"
        private const val END: Byte = 0
    }
}
