package com.ixbevo.pelnenix.d

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import kotlin.experimental.and

class PayloadParser @Throws(PayloadParser.ParseException::class) constructor(rawData: ByteArray) {
    var version = 1
        private set
    var uuid = ""
        private set
    var payload: ByteArray? = null
        private set

    init {
        // DataInputStream reads multi-byte values big-endian.
        DataInputStream(ByteArrayInputStream(rawData)).use {
            // byte , 1
            version = UnsignedByteReader.read(it)
            // short, 2
            val encryptType = UnsignedShortReader.read(it)
            // String , 36
            uuid = UuidReader.read(it)
            // ByteArray
            payload = BytesReader.read(it)
        }
    }

    class ParseException(msg: String) : Exception(msg)

    abstract class FieldReader<T>(val minLength: Int) {
        @Throws(ParseException::class)
        fun read(input: DataInputStream): T {
            // On a ByteArrayInputStream, available() is the exact number of unread bytes.
            val length = input.available()
            if (minLength > length)
                throw ParseException(this::class.java.simpleName + " cannot parse it, need " + minLength + ", but just left " + length)
            return parseValue(input)
        }

        abstract fun parseValue(input: DataInputStream): T
    }

    object UnsignedByteReader : FieldReader<Int>(1) {
        override fun parseValue(input: DataInputStream): Int {
            val signByte = input.readByte()
            // For example, the byte -1 stays -1 after the first mask, becomes -1 as an Int, and
            // the final mask turns it into 255.
            val unsignedByte = (signByte and 0xFF.toByte()).toInt()
            return unsignedByte and 0xFF
        }
    }

    object UnsignedShortReader : FieldReader<Int>(2) {
        override fun parseValue(input: DataInputStream): Int {
            val signShort = input.readShort()
            val unsignedShort = (signShort and 0xFFFF.toShort()).toInt()
            // Passing the value back through Short sign-extends it, so the bytes 0xFF 0xFF yield
            // -1, not 65535.
            return unsignedShort.toShort().toInt()
        }
    }

    object UuidReader : FieldReader<String>(36) {
        override fun parseValue(input: DataInputStream): String {
            val buffer = ByteArray(36)
            // The 36-byte minimum was checked in read, so the in-memory stream fills the whole
            // buffer.
            input.read(buffer)
            return buffer.decodeToString()
        }
    }

    /**
     * The minimum of 0 means an empty remainder gives an empty array, so payload is not null after
     * construction.
     */
    object BytesReader : FieldReader<ByteArray>(0) {
        override fun parseValue(input: DataInputStream): ByteArray {
            val bytes = ByteArray(input.available())
            input.readFully(bytes)
            return bytes
        }
    }
}
