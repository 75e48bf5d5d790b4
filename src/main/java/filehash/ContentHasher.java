/*
 * Computes a Base64 content hash of a byte array, a byte range or a file by reading the data in
 * 4194304-byte (4 MiB) blocks, taking the SHA-1 digest of each block and combining the digests
 * with a one-byte prefix. hashBytes and hashRange wrap the bytes in a stream and hashFile opens
 * the file, all passing a known length to hashStream. hashStream reads through hashBlock with one
 * reused 65536-byte buffer and hands the block digests to combineHashes, while empty input returns
 * a fixed string without reading.
 */
package filehash;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ContentHasher {

    public static String hashBytes(byte[] bytes) {
        return ContentHasher.hashRange(bytes, 0, bytes.length);
    }

    /**
     * Returns null when hashing throws IOException; if offset + length runs past the array, the
     * stream ends early, hashBlock throws and this returns null.
     */
    public static String hashRange(byte[] s, int offset, int length) {
        String hash = null;
        ByteArrayInputStream stream = null;

        try {
            stream = new ByteArrayInputStream(s, offset, length);
            hash = hashStream(stream, (long) length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return hash;
    }

    /**
     * The length is read before hashing, so a file that shrinks meanwhile throws IOException and
     * bytes added later are ignored.
     */
    public static String hashFile(File f) throws IOException {
        String hash = null;
        FileInputStream fin = null;

        try {
            fin = new FileInputStream(f);
            hash = hashStream(fin, f.length());
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return hash;
    }

    /**
     * Reads exactly amount bytes in pieces no larger than the buffer; a 4194304-byte block with
     * the 65536-byte buffer takes 64 pieces. Returns null if SHA-1 is unavailable.
     */
    public static byte[] hashBlock(byte[] b, InputStream is, int amount) throws IOException {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("sha-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        int chunkSize = b.length;

        int absoluteSize;
        for (; amount != 0; amount -= absoluteSize) {
            if (chunkSize > amount) {
                absoluteSize = amount;
            } else {
                absoluteSize = chunkSize;
            }

            int readSize = 0;
            // read may return fewer bytes than asked, so this loops until the piece is full.
            while (readSize < absoluteSize) {
                int r = is.read(b, readSize, absoluteSize - readSize);
                if (r < 0) {
                    throw new IOException("Unexpected end of stream");
                }
                readSize += r;
            }
            messageDigest.update(b, 0, absoluteSize);
        }

        return messageDigest.digest();
    }

    // A single block keeps its digest with prefix 22; several blocks are digested again with prefix -106.
    public static String combineHashes(byte[][] hashes) {
        byte prefix = 22;
        byte[] totalHash = hashes[0];
        int sha1len = totalHash.length;
        if (hashes.length != 1) {
            prefix = -106;
            MessageDigest messageDigest = null;

            try {
                messageDigest = MessageDigest.getInstance("sha-1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }

            for (byte[] hash : hashes) {
                messageDigest.update(hash);
            }

            totalHash = messageDigest.digest();
        }

        // A SHA-1 digest is 20 bytes, so the buffer holds 21, which encodes to 28 Base64
        // characters with no padding.
        byte[] buffer = new byte[sha1len + 1];
        buffer[0] = prefix;
        System.arraycopy(totalHash, 0, buffer, 1, sha1len);
        return Base64Util.toBase64(buffer);
    }

    // Digests the stream in 4 MiB blocks and combines the block digests.
    public static String hashStream(InputStream is, long fileSize) throws IOException {
        // Zero length returns this fixed string without touching the stream.
        if (fileSize == 0L) {
            return "Fto5o-5ea0sNMlW_75VgGJCv2AcJ";
        } else {
            byte[] b = new byte[65536];
            // Ceiling division: 10,000,000 bytes gives 3 blocks of 4194304, 4194304 and 1611392
            // bytes.
            int chunkCount = (int) ((fileSize + 4194304L - 1L) / 4194304L);
            byte[][] hashes = new byte[chunkCount][];

            for (int i = 0; i < chunkCount; ++i) {
                // Only the last block can be shorter than 4194304 bytes.
                long chunkSize = fileSize - i * 4194304L;
                if (chunkSize > 4194304L) {
                    chunkSize = 4194304L;
                }

                byte[] hashChunk = hashBlock(b, is, (int) chunkSize);
                hashes[i] = hashChunk;
            }

            return combineHashes(hashes);
        }
    }
}
