package app.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves an MP4's index (the moov box) in front of its media data, so a player can start before the
 * whole file has arrived. The chunk offsets inside the index move with the data. Returns
 * CONVERTED when dst holds the rewritten file, ALREADY_FASTSTART when src needs no change (dst is
 * not written), FAILED for a file that is not a plain MP4.
 */
public class FaststartConverter {
    public static final int CONVERTED = 0;
    public static final int ALREADY_FASTSTART = 1;
    public static final int FAILED = 2;

    /** A top-level box: where it starts and how long it is. */
    public static class Box {
        public final String type;
        public final long start;
        public final long size;

        public Box(String type, long start, long size) {
            this.type = type;
            this.start = start;
            this.size = size;
        }
    }

    public static int convert(File src, File dst) throws IOException {
        List<Box> boxes = new ArrayList<>();
        Box moov = null;
        Box mdat = null;
        try (RandomAccessFile in = new RandomAccessFile(src, "r")) {
            long pos = 0;
            long length = in.length();
            while (pos + 8 <= length) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                byte[] type = new byte[4];
                in.readFully(type);
                if (size == 1) {
                    size = in.readLong();
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < 8 || pos + size > length) {
                    return FAILED;
                }
                Box box = new Box(new String(type, "ISO-8859-1"), pos, size);
                boxes.add(box);
                if (box.type.equals("moov") && moov == null) {
                    moov = box;
                } else if (box.type.equals("mdat") && mdat == null) {
                    mdat = box;
                }
                pos += size;
            }
            if (moov == null || mdat == null || moov.size > Integer.MAX_VALUE) {
                return FAILED;
            }
            if (moov.start < mdat.start) {
                return ALREADY_FASTSTART;
            }
            byte[] index = new byte[(int) moov.size];
            in.seek(moov.start);
            in.readFully(index);
            shiftChunkOffsets(ByteBuffer.wrap(index), 8, index.length, moov.size);

            try (OutputStream out = new FileOutputStream(dst)) {
                // The boxes before the media data keep their place; the index follows them.
                for (Box box : boxes) {
                    if (box.start < mdat.start) {
                        copy(src, box, out);
                    }
                }
                out.write(index);
                for (Box box : boxes) {
                    if (box.start >= mdat.start && box != moov) {
                        copy(src, box, out);
                    }
                }
            }
        }
        return CONVERTED;
    }

    /** Adds shift to every stco/co64 entry inside the boxes of buffer[from, to). */
    public static void shiftChunkOffsets(ByteBuffer buffer, int from, int to, long shift) {
        int pos = from;
        while (pos + 8 <= to) {
            int size = buffer.getInt(pos);
            String type = new String(new byte[]{buffer.get(pos + 4), buffer.get(pos + 5),
                    buffer.get(pos + 6), buffer.get(pos + 7)});
            if (size < 8 || pos + size > to) {
                return;
            }
            if (type.equals("trak") || type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
                shiftChunkOffsets(buffer, pos + 8, pos + size, shift);
            } else if (type.equals("stco")) {
                int count = buffer.getInt(pos + 12);
                for (int i = 0; i < count; i++) {
                    int at = pos + 16 + i * 4;
                    buffer.putInt(at, (int) ((buffer.getInt(at) & 0xFFFFFFFFL) + shift));
                }
            } else if (type.equals("co64")) {
                int count = buffer.getInt(pos + 12);
                for (int i = 0; i < count; i++) {
                    int at = pos + 16 + i * 8;
                    buffer.putLong(at, buffer.getLong(at) + shift);
                }
            }
            pos += size;
        }
    }

    public static void copy(File src, Box box, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            long skipped = 0;
            while (skipped < box.start) {
                long n = in.skip(box.start - skipped);
                if (n <= 0) {
                    throw new IOException("short file");
                }
                skipped += n;
            }
            byte[] buf = new byte[64 * 1024];
            long left = box.size;
            while (left > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    throw new IOException("short file");
                }
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }
}
