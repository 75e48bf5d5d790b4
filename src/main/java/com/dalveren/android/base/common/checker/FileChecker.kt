/*
 * Computes lowercase hex MD5 strings of files and checks files against an expected MD5 or an
 * expected length in a size unit. Both md5 and md5WithLimit go through computeMd5. It checks that
 * the path is a regular file, gets a MessageDigest and opens a FisIO or RafIO reader through
 * createIO. It then feeds the digest 512-byte blocks, converts the result with digestToHex and
 * closes the reader once it is open. Failures are logged and returned as null instead of thrown.
 * VerifyInfoSet carries an expected MD5, length and unit ordinal through a Parcel, and sizeUnitOf
 * turns that ordinal into a SizeUnit.
 */
package com.dalveren.android.base.common.checker

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import stream.StreamReader2
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FileChecker {

    /**
     * Hashes the whole file, because a limit of -1 turns off the block cap, and uses the
     * FileInputStream-based reader by default.
     */
    fun md5(
        file: File,
        type: IOType = IOType.FIS
    ): String? = md5WithLimit(file, -1, type)

    /**
     * @return string md5 info if success
     *
     * [limit] maximum number of blocks to read, negative for no limit
     */
    fun md5WithLimit(
        file: File,
        limit: Int,
        type: IOType
    ): String? = computeMd5(file, limit, type)

    /**
     * Constructor failures, such as an unreadable file, are logged and become null, so computeMd5
     * returns null instead of throwing.
     */
    private fun createIO(file: File, type: IOType): StreamReader2? {
        return try {
            when (type) {
                IOType.FIS -> FisIO(file)
                IOType.RAF -> RafIO(file)
            }
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "generateIOSafely() >>> Exception while generate I/O[$type] interface"
            }
            null
        }
    }

    /**
     * Returns null, after logging, when the platform offers no MD5 provider.
     */
    private fun createMd5Digest(): MessageDigest? {
        return try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            LogManager.logInfo(TAG) {
                "generateMD5DigestSafely() >>> " +
                    "NoSuchAlgorithmException while get digest instance:$e"
            }
            null
        }
    }

    /**
     * True only when a hash could be computed and equals contrastMD5 ignoring case, so upper- and
     * lowercase hex both match; any failure to hash gives false.
     */
    internal fun isMd5Valid(
        file: File,
        contrastMD5: String
    ): Boolean {
        val md5 = md5(file)
        return md5 != null && md5.equals(contrastMD5, ignoreCase = true)
    }

    /**
     * Compares the file's byte count with length in the given unit; a missing path or a directory
     * gives false.
     */
    internal fun isFileValidByLength(
        file: File,
        length: Long,
        unit: SizeUnit
    ): Boolean {
        if (file.exists() && file.isFile) {
            val fileLength = file.length()

            return unit.matches(fileLength, length)
        } else {
            LogManager.logFatal(TAG) { "calculateMD5() >>> file not found or not a file" }
            return false
        }
    }

    /**
     * Each stage ends in null on failure: no regular file, no digest, no reader, or any Throwable
     * while reading.
     */
    private fun computeMd5(
        file: File,
        limit: Int,
        type: IOType
    ): String? {
        if (!file.exists() || !file.isFile) {
            LogManager.logFatal(TAG) { "md5() >>> file not found or not a file" }
            return null
        }

        val md5Generator = createMd5Digest() ?: let {
            LogManager.logFatal(TAG) {
                "md5() >>> fail to generate MD5 digest"
            }
            return null
        }

        val streamReader2 = createIO(file, type) ?: let {
            LogManager.logFatal(TAG) {
                "md5() >>> fail to generate IOInterface"
            }
            return null
        }
        try {
            // limit counts reads into this 512-byte buffer: with limit 2 the loop stops after two
            // reads and hashes at most 1024 bytes, and with limit 0 nothing is read, so the digest
            // covers no data.
            val buffer = ByteArray(512)
            // Offset passed to update; it stays 0 because every read fills the buffer from its
            // start.
            val readSizeTmp = 0
            var readSize = 0
            var hasRead: Boolean
            val start = System.currentTimeMillis()
            do {
                if (limit < 0 || readSize < limit) {
                    val size = streamReader2.read(buffer)
                    // A result of 0 or -1 ends the loop, so a reader signals the end of data by
                    // returning -1.
                    hasRead = size > 0
                    if (hasRead) {
                        md5Generator.update(buffer, readSizeTmp, size)
                        readSize++
                    }
                } else {
                    hasRead = false
                }
            } while (hasRead)

            LogManager.logWarning(TAG) {
                "md5() >>> type[$type] time cost:${System.currentTimeMillis() - start}ms"
            }
            return digestToHex(md5Generator.digest())
        } catch (e: Throwable) {
            // failures while reading are reported and end in a null result
            if (AppContextHolder.isDebug()) {
                Log.d("safelyUse", "block:${e.message}")
            }
            GlobalErrorReporter.report(e, "safelyUse block fail")
        } finally {
            try {
                // Runs whether hashing succeeded or failed; a close error is only logged in debug
                // builds and leaves the result unchanged.
                streamReader2.close()
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "close:${e.message}")
                }
            }
        }
        return null
    }

    /**
     * Writes each byte as two hex digits and masks with 0xFF so negative bytes read as unsigned:
     * -1 becomes "ff", and 10 becomes "a", padded to "0a". A 16-byte MD5 digest gives 32
     * characters.
     */
    fun digestToHex(digest: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (b in digest) {
            var hexString = Integer.toHexString(b.toInt() and 0xFF)
            if (hexString.length == 1) {
                hexString = "0$hexString"
            }
            stringBuilder.append(hexString)
        }
        return stringBuilder.toString()
    }

    internal enum class SizeEnum {
        Byte, KB, MB, GB
    }

    /**
     * Each unit truncates the file length by integer division before comparing, so KBUnit matches
     * a 2047-byte file against an expected 1, since 2047 / 1024 is 1.
     */
    internal abstract class SizeUnit {
        internal object ByteUnit : SizeUnit() {
            override fun matches(fileLength: Long, expectLength: Long) = fileLength == expectLength
            /**
             * Returns the Byte ordinal, 0, which VerifyInfoSet uses as its default sizeUnit.
             */
            fun sizeEnumOrdinal() = SizeEnum.Byte.ordinal
        }

        internal object KBUnit : SizeUnit() {
            override fun matches(fileLength: Long, expectLength: Long) = fileLength / 1024 == expectLength
        }

        internal object MBUnit : SizeUnit() {
            override fun matches(fileLength: Long, expectLength: Long) = fileLength / 1024 / 1024 == expectLength
        }

        internal object GBUnit : SizeUnit() {
            override fun matches(fileLength: Long, expectLength: Long) = fileLength / 1024 / 1024 / 1024 == expectLength
        }

        abstract fun matches(
            fileLength: Long,
            expectLength: Long
        ): Boolean
    }

    enum class IOType {
        RAF, FIS
    }

    /**
     * Accepts only SizeEnum ordinals 0 to 3; any other value, such as a bad int read from a
     * Parcel, throws.
     */
    @Throws(IndexOutOfBoundsException::class)
    internal fun sizeUnitOf(ordinal: Int): SizeUnit = when (ordinal) {
        SizeEnum.Byte.ordinal -> SizeUnit.ByteUnit
        SizeEnum.KB.ordinal -> SizeUnit.KBUnit
        SizeEnum.MB.ordinal -> SizeUnit.MBUnit
        SizeEnum.GB.ordinal -> SizeUnit.GBUnit
        else -> throw IndexOutOfBoundsException("unknown size unit[$ordinal]")
    }

    /**
     * Stores the unit as a raw ordinal, which is only checked when unit() calls sizeUnitOf.
     */
    internal class VerifyInfoSet(
        private val md5: String? = null,
        private val fileLength: Long = -1,
        private var sizeUnit: Int = SizeUnit.ByteUnit.sizeEnumOrdinal()
    ) : Parcelable {
        fun length() = fileLength

        fun md5Text() = md5

        fun unit() = sizeUnitOf(sizeUnit)

        fun hasAny() = hasMd5() || hasLength()

        /**
         * A length of 0 or less, including the default -1, counts as absent, and an empty md5
         * counts as absent just like null.
         */
        fun hasLength() = fileLength > 0
        fun hasMd5() = md5.isNullOrEmpty().not()

        companion object CREATOR : Parcelable.Creator<VerifyInfoSet> {
            override fun createFromParcel(parcel: Parcel): VerifyInfoSet {
                return parcel.fromParcel()
            }

            override fun newArray(size: Int): Array<VerifyInfoSet?> {
                return arrayOfNulls(size)
            }

            // Reads the fields in the order toParcel writes them (string, long, int); changing one
            // side without the other misreads the parcel.
            private fun Parcel.fromParcel(): VerifyInfoSet {
                return VerifyInfoSet(
                    readString(),
                    readLong(),
                    readInt()
                )
            }

            fun VerifyInfoSet.toParcel(dest: Parcel, flags: Int) {
                dest.writeString(md5)
                dest.writeLong(fileLength)
                dest.writeInt(sizeUnit)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            toParcel(dest, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerifyInfoSet) return false

            if (md5 != other.md5) return false
            if (fileLength != other.fileLength) return false
            if (sizeUnit != other.sizeUnit) return false

            return true
        }

        override fun hashCode(): Int {
            // A null md5 hashes to 0 through Kotlin's nullable hashCode, which agrees with equals
            // treating two null md5 values as equal.
            var result = md5.hashCode()
            result = 31 * result + fileLength.hashCode()
            result = 31 * result + sizeUnit
            return result
        }

        override fun toString(): String {
            return "VerifyInfoSet(md5=$md5, fileLength=$fileLength, sizeUnit=$sizeUnit)"
        }
    }

    private const val TAG = "FileChecker"
}
