/*
 * Symmetric encryption and decryption with a Base64-encoded key, plus hex-digest helpers, key
 * padding and a Base64 XOR decoder. encrypt and decrypt both decode the key, derive the IV from
 * its front half and run one Cipher pass, so text encrypted with a key decrypts only with the same
 * Base64 key. Digest results go through toHex for lowercase hex, and hashString, hashBytes and
 * getPublicKeyHash turn any failure into an empty string.
 */
package com.dalveren.shpssdk.device;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.shpssdk.util.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static String encrypt(String input, String keyString)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Empty input or key returns "" without touching the cipher; a malformed Base64 key throws
        // IllegalArgumentException from decodeBase64 rather than one of the declared exceptions.
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(keyString)) {
            return "";
        }
        byte[] key = decodeBase64(keyString);
        SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decode("", ""));
        byte[] clear = input.getBytes(StandardCharsets.UTF_8);
        // The IV is the first half of the key.
        byte[] ivBytes = new byte[key.length / 2];
        // A 32-byte key gives a 16-byte IV made of its bytes 0 to 15; an odd key length rounds the
        // IV length down.
        System.arraycopy(key, 0, ivBytes, 0, key.length / 2);
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        Cipher cipher =
                Cipher.getInstance(StringDecoder.decode("", ""));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encryptedData = cipher.doFinal(clear);
        // NO_WRAP keeps the ciphertext on one line, which decodeBase64 in decrypt accepts.
        return encodeBase64(encryptedData);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String dataString) {
        // DEFAULT decoding tolerates line breaks; invalid Base64 throws IllegalArgumentException.
        return Base64.decode(dataString, Base64.DEFAULT);
    }

    public static String toHex(byte[] pwd) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pwd.length; i++) {
            // Bytes are signed, so adding 256 maps negatives into 0 to 255, e.g. -1 becomes 255
            // and prints "ff".
            int t = pwd[i];
            if (t < 0) {
                t += 256;
            }
            String s = "";
            // Values below 16 have a single hex digit and get the decoded prefix placed before it.
            if (t < 16) {
                s += StringDecoder.decode("", "");
            }
            s += Integer.toHexString(t);
            sb.append(s);
        }
        return sb.toString().toLowerCase();
    }

    public static String getPublicKeyHash(X509Certificate certificate) {
        if (certificate == null) {
            return "";
        }
        byte[] encoded = certificate.getPublicKey().getEncoded();
        // At least 25 bytes are required so that something remains after the 24 skipped; a
        // 100-byte encoding hashes its last 76 bytes.
        if (encoded == null || encoded.length < 25) {
            return "";
        }
        // Hash the encoded key without its first 24 bytes.
        byte[] subArray = new byte[encoded.length - 24];
        int p = 0;
        for (int i = 24; i < encoded.length; i++) {
            subArray[p++] = encoded[i];
        }
        String hashValue = "";
        try {
            MessageDigest hash =
                    MessageDigest.getInstance(StringDecoder.decode("", ""));
            hash.update(subArray);
            hashValue = toHex(hash.digest());
        } catch (Throwable e) {
            return "";
        }
        return hashValue;
    }

    public static String decrypt(String dataString, String keyString)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
                    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Same empty-input rule as encrypt; cipher failures propagate to the caller as the
        // declared exceptions.
        if (TextUtils.isEmpty(dataString) || TextUtils.isEmpty(keyString)) {
            return "";
        }
        byte[] key = decodeBase64(keyString);
        SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decode("", ""));
        byte[] data = decodeBase64(dataString);

        // The IV is derived exactly as in encrypt, so both methods must keep the same split.
        byte[] ivBytes = new byte[key.length / 2];
        System.arraycopy(key, 0, ivBytes, 0, key.length / 2);

        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        Cipher cipher =
                Cipher.getInstance(StringDecoder.decode("", ""));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] decryptedData = cipher.doFinal(data);
        // The plaintext is read back as UTF-8, matching the encoding encrypt uses.
        return new String(decryptedData, StandardCharsets.UTF_8);
    }

    public static String hashBytes(byte[] bytes) {
        String hexDigest = "";
        try {
            MessageDigest digest =
                    MessageDigest.getInstance(StringDecoder.decode("", ""));
            digest.update(bytes);
            byte[] messageDigest = digest.digest();
            hexDigest = toHex(messageDigest);
        } catch (Throwable e) {
            // On failure the stack trace is printed and "" is returned.
            e.printStackTrace();
        }
        return hexDigest;
    }

    public static String hashString(String dataString) {
        if (!TextUtils.isEmpty(dataString)) {
            try {
                byte[] bytes;
                // From KITKAT on, the bytes use a named charset; earlier versions use the platform
                // default, so the same string can give different bytes to hash.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    bytes = dataString.getBytes(StringDecoder.decode("", ""));
                } else {
                    bytes = dataString.getBytes();
                }
                return hashBytes(bytes);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
        // Empty input or any encoding failure returns "".
        return "";
    }

    public static byte[] padKey(String realKey, String supportKey, int key_len) {
        // An empty realKey returns null rather than a byte array, so callers must check.
        if (TextUtils.isEmpty(realKey)) {
            return null;
        }
        int real_key_len = realKey.length();
        String result;
        // Lengths are counted in chars, so the returned byte array can be longer than key_len when
        // the text is not ASCII.
        if (real_key_len >= key_len) {
            result = realKey.substring(0, key_len);
        } else {
            if (TextUtils.isEmpty(supportKey)) {
                supportKey = StringDecoder.decode("", "");
            }
            int support_key_len = supportKey.length();
            StringBuilder returnStr = new StringBuilder(realKey);
            int index = 0;
            // Fills the gap by cycling through supportKey: realKey "abc", supportKey "XY" and
            // key_len 7 append X, Y, X, Y to give "abcXYXY".
            for (int i = realKey.length(); i < key_len; i++) {
                returnStr.append(supportKey.charAt(index % support_key_len));
                index++;
            }
            result = returnStr.toString();
        }
        return result.getBytes();
    }

    public static String xorDecode(String text, int key) {
        try {
            String alphabet =
                    StringDecoder.decode(
                            "",
                            "");
            byte[] deobfCode = Base64.decode(text, Base64.NO_WRAP);
            int len = deobfCode.length;
            // key must index into the alphabet; an out-of-range key or an empty decoded array
            // throws inside the try and returns null.
            char keyChar = alphabet.charAt(key);
            // Undo the chained XOR from the end, then the first byte with the key character.
            for (int i = len - 1; i > 0; i--) {
                // Going downward means deobfCode[i - 1] is still undecoded when it is used: for
                // bytes e0, e1, e2 the result is e0^keyChar, e1^e0, e2^e1.
                deobfCode[i] = (byte) (deobfCode[i] ^ deobfCode[i - 1]);
            }
            deobfCode[0] = (byte) (deobfCode[0] ^ keyChar);
            return new String(deobfCode, StringDecoder.decode("", ""));
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return null;
        }
    }
}
