package com.dalveren.apm.base.symtabtool.reader

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.FIX_LEB128
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.FIX_UBYTE
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.FIX_UINT
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.FIX_USHORT
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.INT_BYTES_NUMBER
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.LITTLE_ENDIAN
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.LONG_BYTES_NUMBER
import com.dalveren.apm.base.symtabtool.reader.BinaryFileReaderConst.SHORT_BYTES_NUMBER
import java.io.BufferedInputStream
import java.io.EOFException
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Support for reading binary files in different byte order,
 * and basic byte array conversion
 *
 * @param fileName is file name with path
 * @param endian parse byte endian in that file
 */
internal class BinaryFileReader constructor(
    val fileName: String,
    var endian: Long = BinaryFileReaderConst.LITTLE_ENDIAN
) {

    /**
     * bis reads through randomFile's descriptor and buffers ahead, so randomFile's own file
     * position can run past the bytes handed out so far.
     */
    private var bis: BufferedInputStream? = null
    var randomFile: RandomAccessFile? = null
    /**
     * offset and readBytes count bytes consumed since open or reset; skip advances offset but
     * leaves readBytes alone.
     */
    private var offset: Long = 0 // byte pointer
    private var readBytes: Long = 0

    // preset memory, reused on each read
    private val shortByteArray = ByteArray(SHORT_BYTES_NUMBER)
    private val intByteArray = ByteArray(INT_BYTES_NUMBER)
    private val longByteArray = ByteArray(LONG_BYTES_NUMBER)

    /**
     * Convert byte array to [Long]
     * The byte array length must be less than or equal to 8 bytes
     */
    private fun byteArrayToLongBE(ba: ByteArray?): Long {
        // A null or longer-than-8 array yields -1, the same value eight 0xFF bytes decode to.
        if (null == ba || ba.size > LONG_BYTES_NUMBER) return -1L

        var i = 0
        var value: Long = 0
        while (i < ba.size) {
            // The mask stops sign extension of negative bytes, e.g. [0x12, 0xF4] gives 0x12F4
            // rather than a negative value.
            value = value.shl(8) or (ba[i].toLong() and FIX_UBYTE)
            ++i
        }
        return value
    }

    /**
     * Convert byte array to [Int] in specific byte order
     * the byte array length must be less than or equal to 4 bytes
     */
    fun byteArrayToInt(ba: ByteArray?, endian: Long): Int {
        // Only an endian equal to LITTLE_ENDIAN decodes little endian; BIG_ENDIAN, INVALID_ENDIAN
        // and any other value decode big endian.
        return when (LITTLE_ENDIAN) {
            endian -> byteArrayToIntLE(ba)
            else -> byteArrayToIntBE(ba)
        }
    }

    /**
     * Convert byte array to [Int]
     * the byte array length must be less than or equal to 4 bytes
     */
    fun byteArrayToIntBE(ba: ByteArray?): Int {
        if (null == ba || ba.size > INT_BYTES_NUMBER) return -1
        // toInt keeps the low 32 bits, so four 0xFF bytes become -1.
        return byteArrayToLongBE(ba).toInt()
    }

    /**
     * Convert byte array to [Int] in little endian mode
     * the byte array length must be less than or equal to 4 bytes
     */
    fun byteArrayToIntLE(ba: ByteArray?): Int {
        if (null == ba || ba.size > INT_BYTES_NUMBER) return -1
        return byteArrayToLongLE(ba).toInt()
    }

    /**
     * Convert byte array to [Long] in specific byte order
     * the byte array length must be less than or equal to 8 bytes
     */
    fun byteArrayToLong(ba: ByteArray?, endian: Long): Long {
        return when (LITTLE_ENDIAN) {
            endian -> byteArrayToLongLE(ba)
            else -> byteArrayToLongBE(ba)
        }
    }

    /**
     * Convert byte array to [Long] in little endian mode
     * The byte array length must be less than or equal to 8 bytes
     */
    fun byteArrayToLongLE(ba: ByteArray?): Long {
        if (null == ba || ba.size > LONG_BYTES_NUMBER) return -1L

        var i = ba.size
        var value: Long = 0
        // Walking from the last byte puts it highest, e.g. [0x34, 0x12] gives 0x1234.
        while (--i >= 0) {
            value = (value shl 8) or (ba[i].toLong() and FIX_UBYTE)
        }
        return value
    }

    /**
     * Convert byte array to [Short] in specific byte order
     * the byte array length must be less than or equal to 2 bytes
     */
    fun byteArrayToShort(ba: ByteArray?, endian: Long): Short {
        return when (LITTLE_ENDIAN) {
            endian -> byteArrayToShortLE(ba)
            else -> byteArrayToShortBE(ba)
        }
    }

    /**
     * Convert byte array to [Short]
     * the byte array length must be less than or equal to 2 bytes
     */
    fun byteArrayToShortBE(ba: ByteArray?): Short {
        if (null == ba || ba.size > SHORT_BYTES_NUMBER) return (-1).toShort()
        return byteArrayToIntBE(ba).toShort()
    }

    /**
     * Convert byte array to [Short] in little endian mode
     * the byte array length must be less than or equal to 2 bytes
     */
    fun byteArrayToShortLE(ba: ByteArray?): Short {
        if (null == ba || ba.size > SHORT_BYTES_NUMBER) return (-1).toShort()
        return byteArrayToIntLE(ba).toShort()
    }

    /**
     * Close file
     */
    fun close(): Boolean {
        // If bis.close throws, randomFile is not closed and the counters keep their values.
        return try {
            bis?.close()
            randomFile?.close()
            bis = null
            offset = 0
            readBytes = 0
            true
        } catch (e: IOException) {
            ApmLog.e(TAG, e.message)
            false
        }
    }

    /**
     * Open file
     */
    fun open(): Boolean {
        try {
            randomFile = RandomAccessFile(fileName, "r")
            val fis = FileInputStream(randomFile!!.fd)
            bis = BufferedInputStream(fis)
            offset = 0
            readBytes = 0
            return true
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Read single byte
     */
    @Throws(IOException::class)
    fun readByte(): Byte {
        val b: Byte
        if (null != bis) {
            // read() returns -1 at end of file, which becomes byte 0xFF here, and offset still
            // advances.
            b = bis!!.read().toByte()
            offset += 1
            readBytes += 1
        } else {
            b = 0
            ApmLog.w(TAG, "Failed to skip file byte pointer！")
        }
        return b
    }

    /**
     * Read byte array
     */
    fun readByteArray(array: ByteArray): Boolean {
        bis?.let {
            try {
                // The count returned by read is not used; offset always advances by array.size.
                it.read(array)
                offset += array.size
                readBytes += array.size
                return true
            } catch (e: IOException) {
                ApmLog.e(TAG, e)
            }
        }
        return false
    }

    /**
     * Read single int
     */
    @Throws(IOException::class)
    fun readInt(): Int {
        val value: Int
        if (null != bis) {
            // The preset arrays are overwritten on every read, so one reader must not serve
            // several threads at once.
            bis!!.read(intByteArray)
            value = byteArrayToInt(intByteArray, endian)
            offset += INT_BYTES_NUMBER
            readBytes += INT_BYTES_NUMBER
        } else {
            value = 0
            ApmLog.w(TAG, "Failed to skip file int pointer！")
        }
        return value
    }

    /**
     * Read single long
     */
    @Throws(IOException::class)
    fun readLong(): Long {
        val value: Long
        if (null != bis) {
            bis!!.read(longByteArray)
            value = byteArrayToLong(longByteArray, endian)
            offset += LONG_BYTES_NUMBER
            readBytes += LONG_BYTES_NUMBER
        } else {
            value = 0
            ApmLog.w(TAG, "Failed to skip file long pointer！")
        }
        return value
    }

    /**
     * Read single short
     */
    @Throws(IOException::class)
    fun readShort(): Short {
        val value: Short
        if (null != bis) {
            bis!!.read(shortByteArray)
            value = byteArrayToShort(shortByteArray, endian)
            offset += SHORT_BYTES_NUMBER
            readBytes += SHORT_BYTES_NUMBER
        } else {
            value = 0
            ApmLog.w(TAG, "Failed to skip file shot pointer！")
        }
        return value
    }

    /**
     * Read single unsigned byte
     */
    @Throws(IOException::class)
    fun readUByte(): Long {
        // e.g. byte 0xF0 reads as -16 and is masked to 240.
        return readByte().toLong() and FIX_UBYTE // ensure positive
    }

    /**
     * Read single unsigned int
     */
    @Throws(IOException::class)
    fun readUInt(): Long {
        // e.g. an int of -1 becomes 4294967295.
        return readInt().toLong() and FIX_UINT // ensure positive
    }

    /**
     * Read unsigned LEB128 value
     */
    @Throws(IOException::class)
    fun readULeb128(): Long {
        var result: Long = 0
        var shift = 0L
        var b: Byte
        do {
            val next = bis?.read()
            if (-1 == next) throw EOFException("Unexpected end of file in LEB128 value")
            b = next?.toByte() ?: readByte()
            if (null != next) { offset += 1; readBytes += 1 }
            // e.g. bytes 0xE5 0x8E 0x26 give 0x65 + (0x0E shl 7) + (0x26 shl 14) = 624485.
            result = result or ((b.toLong() and FIX_LEB128) shl shift.toInt())
            shift += 7
        } while ((b.toInt() and 0x80) != 0) // a leading bit of 1 means another byte follows
        return result
    }

    /**
     * Read single unsigned long
     */
    @Throws(IOException::class)
    fun readULong(): Long {
        // No wider type is used, so values above Long.MAX_VALUE come back negative.
        return readLong()
    }

    /**
     * Read single unsigned short
     * It is signed type that we need to add one more bit to store positive data
     */
    @Throws(IOException::class)
    fun readUShort(): Long {
        return readShort().toLong() and FIX_USHORT // ensure positive
    }

    /**
     * Reset file pointer
     */
    fun reset(): Boolean {
        try {
            offset = 0
            readBytes = 0
            // After the seek the old buffered stream may still hold bytes read ahead, so it and the
            // file are reopened; with no randomFile only the counters reset and true is still returned.
            randomFile?.let {
                it.seek(0)
                bis?.close()
                it.close()
                val file = RandomAccessFile(fileName, "r")
                randomFile = file
                bis = BufferedInputStream(FileInputStream(file.fd))
            }
            return true
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Skip file pointer
     *
     * @param num how many bytes need to skip
     * @return Returns true for success, false for failure
     */
    fun skip(num: Long): Boolean {
        // BufferedInputStream.skip may skip fewer bytes than asked, so the loop repeats until the
        // full count is consumed.
        if (0L == num) return true

        val stream = bis ?: return false
        var nSkip = num
        while (nSkip > 0) {
            try {
                nSkip -= stream.skip(nSkip)
            } catch (e: IOException) {
                ApmLog.e(TAG, *arrayOf("Failed to skip $num pointer！"))
                return false
            }
        }
        offset += num
        return true
    }

    companion object {
        const val TAG = "BinaryFileReader"
    }

}
