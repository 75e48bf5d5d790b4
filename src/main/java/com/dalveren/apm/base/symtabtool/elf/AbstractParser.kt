package com.dalveren.apm.base.symtabtool.elf

import com.dalveren.apm.base.symtabtool.reader.BinaryFileReader

/**
 * A parser of one part of an ELF file, reading through the file's shared reader.
 */
internal abstract class AbstractParser(open var reader: BinaryFileReader) {
    abstract fun parse(): Boolean

    /**
     * Moves the reader back to the start of the file.
     */
    fun reset(): Boolean = reader.reset()
}
