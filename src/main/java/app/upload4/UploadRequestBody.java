/*
 * Streams an upload body to okhttp in reads of at most 2048 bytes, flushing after each read. Each
 * read records the bytes sent so far in the shared RequestData2 and feeds the listener progress
 * deltas since its last report. contentLength() returns the byte array's length, fixed at
 * construction. writeTo() reads from file, then bytes, then stream, using whichever is set first;
 * the constructor sets only bytes.
 */
package app.upload4;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import app.callback4.ProgressCallback;
import app.logging4.LogFacade;

public class UploadRequestBody extends RequestBody {
    /**
     * Shared by all instances and incremented in each constructor; the log line in writeTo prints
     * its value at the time of writing.
     */
    public static int instanceCount = 0;
    public byte[] bytes;
    public File file;
    public InputStream stream;
    public long totalLength;
    public String mediaType;
    public RequestData2 requestData;
    public ProgressCallback listener;

    public UploadRequestBody(RequestData2 requestData, byte[] bytes, String mediaType, ProgressCallback listener) {
        this.bytes = bytes;
        this.requestData = requestData;
        this.mediaType = mediaType;
        this.totalLength = bytes.length;
        this.listener = listener;
        instanceCount++;
    }

    
    // Number of 2048-byte chunks between progress reports, aiming at about ten reports per upload.
    public final long computeInterval(long interval) {
        // For example, 50000 bytes make 24 full chunks plus a partial one, 25 in all; dividing by
        // 10 gives a report every 2 chunks. 10000 bytes give 5 chunks, which divides to 0 and is
        // raised to 1. Without a listener the argument is returned unchanged.
        byte reports = 10;
        if (this.listener != null) {
            interval = this.totalLength / 2048L;
            if ((this.totalLength % 2048L) != 0L)
                interval++;
            interval /= reports;
            if (interval <= 0L)
                interval = 1L;
        } 
        return interval;
    }

    @Override
    public long contentLength() throws IOException {
        return this.totalLength;
    }

    
    @Override
    public MediaType contentType() {
        return MediaType.parse(this.mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        if (this.file != null) {
            source = Okio.source(this.file);
        } else if (this.bytes != null) {
            source = Okio.source(new ByteArrayInputStream(this.bytes));
        } else if (this.stream != null) {
            source = Okio.source(this.stream);
        } 
        long written = 0L, interval = computeInterval(0L), unreported = 0L;
        int chunks = 0;
        while (written < this.totalLength) {
            long remaining = this.totalLength - written;
            long read = Math.min(remaining, 2048L);
            read = source.read(sink.buffer(), read);
            if (read == -1L)
                break;
            written += read;
            unreported += read;
            this.requestData.setLength(written);
            sink.flush();
            // remaining was measured before this read, so a value of 2048 or less marks the last
            // chunk. It forces a final report of the leftover delta even when chunks has not
            // reached interval.
            if (this.listener != null && (++chunks == interval || remaining <= 2048L)) {
                this.listener.onProgress(this.requestData, unreported, this.totalLength);
                unreported = 0L;
                chunks = 0;
            } 
        } 
        LogFacade.info("USSHttpDataUploadBody", "requestId: " + instanceCount + "   total:  " + written);
        this.requestData.setLength(this.totalLength);
        if (source != null)
            source.close();
    }
}
