package com.dalveren.apm.base.symtabtool.reader

/**
 * Endian values are compared only by equality, so only LITTLE_ENDIAN selects little endian
 * decoding and any other value decodes big endian.
 */
object BinaryFileReaderConst {

    // big endian as network bytes
    const val BIG_ENDIAN = 0L
    // little endian
    const val LITTLE_ENDIAN = 1L
    // invalid endian
    const val INVALID_ENDIAN = -1L

    const val SHORT_BYTES_NUMBER = 2
    const val INT_BYTES_NUMBER = 4
    const val LONG_BYTES_NUMBER = 8

    // convert signed byte to unsigned byte, eg: 0xFF -> 0x000000FF
    const val FIX_UBYTE: Long = 0xff
    // convert signed short to unsigned short, eg: 0xFFFF -> 0x0000FFFF
    const val FIX_USHORT: Long = 0xffff
    // convert signed int to unsigned int, eg: 0xFFFFFFFF -> 0x00000000FFFFFFFF
    const val FIX_UINT: Long = 0xffffffff
    // low seven value bits of a LEB128 byte, bit mask is 0b01111111
    const val FIX_LEB128: Long = 0x7f
}
