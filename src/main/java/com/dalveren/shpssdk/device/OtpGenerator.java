/*
 * Generates numeric one-time codes by computing an HMAC that combines the seed and factor, then
 * truncating the result to a digit count. The three public entry points differ only in the decoded
 * algorithm name they pass to generateCodeWithAlgorithm, which pads the factor, converts it with
 * hexToBytes, calls hmac and reduces four selected bytes modulo an entry of moduli.
 */
package com.dalveren.shpssdk.device;

import com.dalveren.shpssdk.util.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OtpGenerator {

    /**
     * Indexed by the requested digit count to give the divisor that bounds the code.
     */
    public static final int[] moduli = {};

    public static String generateCodeFromSeed(String seed, String factor, String numDigits)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        return generateCodeWithAlgorithm(
                seed, factor, numDigits, StringDecoder.decode("", ""));
    }

    public static String generateCode(String seed, String factor, String numDigits)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        return generateCodeWithAlgorithm(
                seed, factor, numDigits, StringDecoder.decode("", ""));
    }

    public static String generateCodeForCounter(String seed, String factor, String numDigits)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        return generateCodeWithAlgorithm(
                seed, factor, numDigits, StringDecoder.decode("", ""));
    }

    public static String generateCodeWithAlgorithm(
            String seed, String factor, String numDigits, String algorithm)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // A non-numeric numDigits throws NumberFormatException, and the value must also be a valid
        // index into moduli.
        int numDigitsInt = Integer.parseInt(numDigits);
        StringBuilder newSeed = new StringBuilder(factor);
        // Left-pads the factor with the decoded filler until it reaches 16 characters; a longer
        // factor is kept whole.
        while (newSeed.length() < 16) {
            newSeed.insert(0, StringDecoder.decode("", ""));
        }
        byte[] seedBytes = hexToBytes(newSeed.toString());

        byte[] message = seed.getBytes(StringDecoder.decode("", ""));

        // hmac keys the Mac with its second argument and authenticates its third, so the seed
        // text's bytes are the key and the factor bytes are the data.
        byte[] hash = hmac(algorithm, message, seedBytes);

        // Four bytes starting at the offset given by the low nibble of the last byte.
        int offset = hash[hash.length - 1] & 0xf;
        // Masking with 0x7f clears the sign bit, giving a non-negative 31-bit value; e.g. a last
        // byte of 0x5a gives offset 10, which reads bytes 10 to 13.
        int binary =
                ((hash[offset] & 0x7f) << 24)
                        | ((hash[offset + 1] & 0xff) << 16)
                        | ((hash[offset + 2] & 0xff) << 8)
                        | (hash[offset + 3] & 0xff);
        int otp = binary % moduli[numDigitsInt];

        StringBuilder result = new StringBuilder(Integer.toString(otp));
        // Short codes are left-padded with the decoded filler up to numDigits.
        while (result.length() < numDigitsInt) {
            result.insert(0, StringDecoder.decode("", ""));
        }

        return result.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // The prefixed string is parsed as one base-16 number, so any non-hex character throws
        // NumberFormatException.
        byte[] bytes =
                new BigInteger(
                                StringDecoder.decode("", "")
                                        + hex,
                                16)
                        .toByteArray();
        // Drop the first byte.
        byte[] stripped = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, stripped, 0, stripped.length);
        return stripped;
    }

    public static byte[] hmac(String algorithm, byte[] message, byte[] seed)
            throws InvalidKeyException, NoSuchAlgorithmException {
        Mac hmac = Mac.getInstance(algorithm);
        // An empty seed gives an empty key array, which SecretKeySpec rejects with
        // IllegalArgumentException.
        SecretKeySpec signingKey = new SecretKeySpec(message, StringDecoder.decode("", ""));
        hmac.init(signingKey);
        return hmac.doFinal(seed);
    }
}
