/*
 * Converts and compares bytes as unsigned values from 0 to 255.
 */
package app.primitives;

import com.google.common.base.Preconditions;

public final class UnsignedBytes {

    public static byte toByte(long value) {
        // Only 0 to 255 pass; negatives fail because the arithmetic shift keeps their sign bits.
        Preconditions.checkArgument(value >> Byte.SIZE == 0, "out of range: %s", value);
        return (byte) value;
    }

    public static int compare(byte a, byte b) {
        return toUnsignedInt(a) - toUnsignedInt(b);
    }

    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }
}
