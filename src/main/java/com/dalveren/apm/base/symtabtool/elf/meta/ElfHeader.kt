/*
 * Holds the fields of an ELF file header, with defaults in place until parsing fills them in.
 */
package com.dalveren.apm.base.symtabtool.elf.meta

/**
 * elfIdentification defaults to 16 bytes, the size of the ELF identification array.
 */
data class ElfHeader(
    var elfIdentification: ByteArray = ByteArray(16),
    var elfType: Long = 0,
    var elfMachineName: String = "Unknown",
    var elfVersion: Long = 0,
    var elfEntryAddress: Long = 0,
    var elfProgramHeaderTableOffset: Long = 0,
    var elfSectionHeaderTableOffset: Long = 0,
    var elfProcessorSpecificFlags: Long = 0,
    var elfHeaderSize: Long = 0,
    var elfProgramHeaderTableEntrySize: Long = 0,
    var elfProgramNumber: Long = 0,
    var elfSectionHeaderTableEntrySize: Long = 0,
    var elfSectionNumber: Long = 0,
    var elfStringTableHeaderIndex: Long = 0
)
