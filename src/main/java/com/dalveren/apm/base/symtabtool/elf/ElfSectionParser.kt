/*
 * Reads an ELF section header table and keeps the .ARM.attributes, .note.gnu.build-id and .text
 * headers, keyed by name. parse() moves the shared reader to the table offset. getSectionTable()
 * then reads sectionNumber headers in a row through parseSectionHeader(). It resolves their names
 * with an ElfStringParser over the section chosen by sectionHeaderStringTableIndex.
 */
package com.dalveren.apm.base.symtabtool.elf

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.symtabtool.elf.meta.ElfSectionHeader
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReader
import java.io.IOException
import java.util.Vector

/**
 * fileFormat must be 32 or 64 to pick field widths, offset is where the header table starts, and
 * sectionNumber is how many entries it holds.
 */
internal class ElfSectionParser(
    override var reader: BinaryFileReader,
    private val fileFormat: Long,
    private val offset: Long,
    private val sectionNumber: Long,
    private val sectionHeaderStringTableIndex: Long
) : AbstractParser(reader) {

    /**
     * Stays null until parse() positions the reader, and becomes an empty map when any header
     * fails to read.
     */
    var sectionHeaderTable: HashMap<String, ElfSectionHeader>? = null

    override fun parse(): Boolean {
        if (reset() && reader.skip(offset)) {
            sectionHeaderTable = getSectionTable()
        }
        // Returns true even when positioning failed, so callers tell success apart by checking
        // sectionHeaderTable for null.
        return true
    }

    private fun getSectionTable(): HashMap<String, ElfSectionHeader> {
        val sectionHeaderList = Vector<ElfSectionHeader>()
        var i = 0L
        while (i < sectionNumber) {
            // One unreadable header abandons the whole table and yields an empty map rather than a
            // partial one.
            sectionHeaderList.add(parseSectionHeader() ?: return HashMap())
            i++
        }
        val sectionHeaderTable = HashMap<String, ElfSectionHeader>()
        // All headers are read before the string parser is created, since that parser calls
        // reset() on the same reader.
        val stringSection: ElfSectionHeader = sectionHeaderList[sectionHeaderStringTableIndex.toInt()]
        val stringParser = ElfStringParser(
            reader, stringSection.offset, stringSection.size
        )
        if (stringParser.parse()) {
            for (entry in sectionHeaderList) {
                val name = stringParser.getString(entry.nameIndex)
                if (name.isEmpty()) {
                    continue
                }
                // Only these three names are kept, and if two headers share one of them, the later
                // entry replaces the earlier.
                if (name == ".ARM.attributes" || name == ".note.gnu.build-id" ||
                    name == ".text"
                ) {
                    entry.name = name
                    sectionHeaderTable[name] = entry
                }
            }
        }
        return sectionHeaderTable
    }

    private fun parseSectionHeader(): ElfSectionHeader? {
        val elfSectionHeader = ElfSectionHeader()
        try {
            // Fields follow the ELF section header layout: address-sized fields take 4 bytes in
            // 32-bit files and 8 in 64-bit, so an entry spans 40 or 64 bytes.
            elfSectionHeader.nameIndex = reader.readUInt()
            elfSectionHeader.type = reader.readUInt()
            when (fileFormat) {
                32L -> {
                    elfSectionHeader.flag = reader.readUInt()
                    elfSectionHeader.address = reader.readUInt()
                    elfSectionHeader.offset = reader.readUInt()
                    elfSectionHeader.size = reader.readUInt()
                }
                64L -> {
                    elfSectionHeader.flag = reader.readULong()
                    elfSectionHeader.address = reader.readULong()
                    elfSectionHeader.offset = reader.readULong()
                    elfSectionHeader.size = reader.readULong()
                }
                else -> {
                    ApmLog.e(TAG, "File format error")
                    return null
                }
            }
            elfSectionHeader.link = reader.readUInt()
            elfSectionHeader.info = reader.readUInt()
            when (fileFormat) {
                32L -> {
                    elfSectionHeader.addressAlign = reader.readUInt()
                    elfSectionHeader.entrySize = reader.readUInt()
                }
                64L -> {
                    elfSectionHeader.addressAlign = reader.readULong()
                    elfSectionHeader.entrySize = reader.readULong()
                }
                else -> {
                    ApmLog.e(TAG, "File format error")
                    return null
                }
            }
        } catch (e: IOException) {
            ApmLog.e(TAG, e)
            return null
        }
        return elfSectionHeader
    }

    companion object {
        const val TAG = "ElfSectionParser"
    }
}
