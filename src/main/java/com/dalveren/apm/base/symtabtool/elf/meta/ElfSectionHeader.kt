package com.dalveren.apm.base.symtabtool.elf.meta

/**
 * nameIndex, address and offset default to -1 rather than 0, so a field never filled in differs
 * from a real zero read from the file.
 */
internal data class ElfSectionHeader(
    /** section name */
    var name: String? = null,
    /** name index */
    var nameIndex: Long = -1L,
    /** section type */
    var type: Long = 0,
    /** section content attributes */
    var flag: Long = 0,
    /** section content offset in virtual memory */
    var address: Long = -1L,
    /** section content offset in file */
    var offset: Long = -1L,
    /** section size */
    var size: Long = 0,
    /** index of a related section header, its meaning depends on the section type */
    var link: Long = 0,
    /** extra section information, its meaning depends on the section type */
    var info: Long = 0,
    /** section address align */
    var addressAlign: Long = 0,
    /** section entry size */
    var entrySize: Long = 0
)
