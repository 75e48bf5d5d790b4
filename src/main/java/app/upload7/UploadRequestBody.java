/*
 * Streams an upload body to OkHttp in chunks of up to 2 KiB, flushing each one and recording the
 * bytes sent on the HttpRequest. Progress goes to the listener as increments since the last
 * report, on every interval-th chunk and on the last chunk. Because reports are increments, a
 * retry can subtract what was already reported.
 */
package app.upload7;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.callback4.ProgressCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadRequestBody extends RequestBody {

    public InputStream stream;

    public File file;
    public byte[] bytes;

    public String mediaType;
    public long length;

    public ProgressCallback listener;
    public HttpRequest request;
    public static int requestCount = 0;

    public UploadRequestBody(HttpRequest request, byte[] content, String mediaType, ProgressCallback progressCallback) {
        this.bytes = content;
        this.request = request;
        this.mediaType = mediaType;
        this.length = content.length;
        this.listener = progressCallback;
        requestCount++;
    }

    /**
     * Returns how many chunks pass between reports: the 2 KiB chunk count rounded up, divided by
     * ten, and at least 1. For 102400 bytes that is 50 chunks and an interval of 5. For 5000 bytes
     * it is 3 chunks, 3/10 = 0, so 1.
     */
    public final long calculateNotifyInterval(long initialInterval) {
        if (listener != null) {
            long count = length / (2 * 1024);
            if (length % (2 * 1024) != 0) {
                count++;
            }
            long interval = count / 10;
            if (interval <= 0) {
                interval = 1;
            }
            return interval;
        } else {
            return initialInterval;
        }
    }

    @Override
    public long contentLength() throws IOException {
        return length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {

        Source source = null;
        // A file takes precedence over bytes, and bytes over a stream. The constructor only sets
        // bytes.
        if (file != null) {
            source = Okio.source(file);
        } else if (bytes != null) {
            source = Okio.source(new ByteArrayInputStream(bytes));
        } else if (stream != null) {
            source = Okio.source(stream);
        }
        long shouldNotifyProgressCount = calculateNotifyInterval(0);
        long total = 0L;
        long written = 0L;
        int counter = 0;
        // Reading stops at length even if the source holds more, which keeps it in line with
        // contentLength.
        while (total < length) {
            long remaining = length - total;
            long read = source.read(bufferedSink.buffer(), Math.min(remaining, 2 * 1024));
            if (read == -1) {
                break;
            }
            total += read;
            written += read;
            //记录当前已经上传的大小
            request.setBodyLength(total);
            // Flushing per chunk pushes data to the connection, so progress follows bytes actually
            // handed on rather than bytes only buffered.
            bufferedSink.flush();

            if (listener != null) {
                counter++;
                // The last chunk, with 2 KiB or less remaining, triggers a report, so the final
                // partial batch is not lost.
                if (counter == shouldNotifyProgressCount || remaining <= 2 * 1024) {
                    listener.onProgress(request, written, length);
                    written = 0;
                    counter = 0;
                }
            }
        }
        Log.w("USSHttpDataUploadBody", "requestId: " + requestCount + "   total:  " + total);
        request.setBodyLength(length);
        if (null != source) {
            source.close();
        }
    }
}
