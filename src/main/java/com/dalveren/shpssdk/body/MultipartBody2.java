/*
 * Builds a multipart-style request body from the string fields and files in a Bundle2 and streams
 * it into the output held by RequestBody2. writeBody writes the field block first, then a header
 * and the raw bytes for each file, and finally calls finishStream, which closes the output, so
 * setOutput must come before it. Per-file progress goes to the listener field, which
 * writeWithListener replaces before writing. asText renders only the string fields and never
 * touches the output.
 */
package com.dalveren.shpssdk.body;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.bundle.Bundle2;
import com.dalveren.shpssdk.network.call.ProgressListener;
import com.dalveren.shpssdk.net.util.MimeTypes;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class MultipartBody2 extends RequestBody2 {

    /**
     * Null means no progress reports, because notifyProgress skips a null listener.
     */
    public ProgressListener listener = null;

    public MultipartBody2(Bundle2 parts) {
        // The default charset name is decoded here; the two-argument constructor instead falls
        // back to RequestBody2's own decoded default when given null.
        super(parts, StringDecoder.decode("222333584F", "wwuuwuvww"));
    }

    public MultipartBody2(Bundle2 parts, String charset) {
        super(parts, charset);
    }

    public MultipartBody2(Bundle2 parts, String charSet, ProgressListener listener) {
        super(parts, charSet);

        this.listener = listener;
    }

    /**
     * All fields are gathered into one builder and sent in a single write, encoded with charSet
     * rather than byte-per-char like the file headers.
     */
    private void writeFieldsBlock() throws IOException {
        StringBuilder sb = new StringBuilder();

        // IdentityHashMap compares keys by reference, so two Key objects with the same text both
        // produce a part; iteration order is unspecified.
        Set<Bundle2.Key> keySet = parts.getStringValues().keySet();
        IdentityHashMap<Bundle2.Key, String> kvp = parts.getStringValues();

        String name = null;
        String value = null;

        for (Bundle2.Key key : keySet) {
            name = urlEncode(key.getKey());
            value = urlEncode(kvp.get(key));

            // Each field is a decoded prefix, a decoded header text, the URL-encoded name, a
            // decoded closing piece, a blank line and then the URL-encoded value.
            sb.append(StringDecoder.decode("7A7F585B16191A5914181818191B581F030307581B13017B7D", "wuuvuvwww")).append(StringDecoder.decode("351818021219025B331F040619041E021F18184D561018051B5B131703174D5719171B124B55", "vwvvwwvvw")).append(name).append(StringDecoder.decode("57", "uvwvwwvuv")).append("\r\n\r\n").append(value);
        }

        output.write(sb.toString().getBytes(charSet));
    }

    /**
     * Each entry is the raw key, a decoded separator, the URL-encoded value and a decoded
     * terminator; asText strips the final character of the result.
     */
    private void appendFieldsText(StringBuffer sb) {
        Set<Bundle2.Key> keySet = parts.getStringValues().keySet();
        IdentityHashMap<Bundle2.Key, String> kvp = parts.getStringValues();

        String name = null;
        String value = null;

        for (Bundle2.Key key : keySet) {
            name = urlEncode(key.getKey());
            value = urlEncode(kvp.get(key));
            sb.append(key.getKey());
            sb.append(StringDecoder.decode("4A", "wuuvwuvvu"));
            sb.append(value);
            sb.append(StringDecoder.decode("51", "wuuwuuvvw"));
        }
    }

    private void notifyProgress(int index, ProgressListener listener, long written, long totalSize) {
        if (listener != null) {
            listener.onProgress(index, written, totalSize);
        }
    }

    // Copies the file to the output, reporting progress after each chunk.
    private void writeFile(File file, int index) throws IOException {
        DataInputStream dis = new DataInputStream(new FileInputStream(file));
        // totalSize is read once, before copying, and every progress report uses it as the
        // denominator.
        long totalSize = file.length();

        // A zero report is sent before any bytes, so the listener sees each file start.
        notifyProgress(index, listener, 0, totalSize);

        // For a 25000-byte file with full reads, progress goes 0, 10240, 20480, 25000.
        int bufferSize = 10240;
        byte[] buffer = new byte[bufferSize];
        int bytesRead = 0;
        long written = 0;

        try {
            while ((bytesRead = dis.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);

                written += bytesRead;
                notifyProgress(index, listener, written, totalSize);
            }
        } finally {
            // The input is closed in finally, so a failed output write does not leave the file
            // open.
            dis.close();
        }
    }

    private void writeFiles() throws IOException {

        StringBuilder sb = null;

        Set<Bundle2.Key> keySet = parts.getFileValues().keySet();
        IdentityHashMap<Bundle2.Key, File> kvp = parts.getFileValues();

        String name = null;
        File file = null;
        String filename = null;

        // The index counts only files actually written: with keys A mapping to null and B to a
        // file, B reports index 0.
        int index = 0;

        for (Bundle2.Key key : keySet) {
            sb = new StringBuilder();
            name = urlEncode(key.getKey());
            file = kvp.get(key);

            if (file == null) {
                continue;
            }

            filename = file.getName();
            // The header holds a decoded prefix, the encoded field name, the file name as is, and
            // a type line whose MIME type is looked up from the file name.
            sb.append(StringDecoder.decode("7A7D585B141A185915181A1819195B1D0302075A1B1303787F", "wwuvwuuwv")).append(StringDecoder.decode("341A18031019015A311E060618061E011E1A194F56111A05185A111601174C5519141A104A57", "wuvwuwuwu")).append(name).append(StringDecoder.decode("554E55111C1A1218161A104855", "wuuwuvwvw")).append(filename).append(StringDecoder.decode("54", "vwwuvvwvw")).append("\r\n").append(StringDecoder.decode("35191B03101B0158220F06104D55", "vvuwuuuuv")).append(MimeTypes.getInstance().getMimeType(filename)).append("\r\n\r\n");

            // writeBytes keeps only the low byte of each char, so non-ASCII file names are not
            // encoded with charSet.
            output.writeBytes(sb.toString());

            writeFile(file, index);

            index++;
        }
    }

    @Override
    public void writeWithListener(ProgressListener listener) throws IOException {
        // The new listener stays in the field, so later writes also report to it.
        this.listener = listener;

        writeBody();
    }

    @Override
    public void writeBody() throws IOException {
        // A null or empty map skips its block entirely.
        if ((parts.getStringValues() != null) && (parts.getStringValues().size() > 0)) {
            writeFieldsBlock();
        }

        if ((parts.getFileValues() != null) && (parts.getFileValues().size() > 0)) {
            writeFiles();
        }

        // finishStream runs even when there are no fields and no files, so the closing text is
        // always written and the output closed.
        finishStream();
    }

    @Override
    public String asText() {
        StringBuffer sb = new StringBuffer();
        appendFieldsText(sb);
        // An empty buffer returns early, since substring(0, -1) would throw.
        if (sb.length() == 0) {
            return "";
        }
        // Trims the terminator that appendFieldsText leaves after the last field.
        return sb.substring(0, sb.length()-1);
    }
}
