/*
 * Streams a file as an OkHttp request body in chunks, calling a listener after each chunk with the
 * running byte count and the file's length, so an uploader can show progress. The length comes
 * from the file and the media type from the constructor.
 */
package video.s3upload;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileRequestBody extends RequestBody {


    public interface ProgressListener {
        void onProgress(long byteRead, long contentLength);
    }

    public final File file;
    public final ProgressListener listener;
    public final MediaType mediaType;

    public FileRequestBody(MediaType mediaType, File file, ProgressListener listener) {
        this.file = file;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    public long contentLength() {
        // Read from the file on each call; writeTo reads it once before streaming.
        return file.length();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            long read, contentLength;
            contentLength = contentLength();
            Buffer sinkBuffer = sink.buffer();
            // Each step moves at most 2,048 bytes into the sink's buffer and flushes, so the
            // listener's count follows bytes handed on; with full reads a 5,000-byte file reports
            // 2,048, 4,096, then 5,000.
            while ((read = source.read(sinkBuffer, 2048)) != -1) {
                total += read;
                sink.flush();
                this.listener.onProgress(total, contentLength);
            }


        } finally {
            // Closes the file source even when a read, flush or the listener throws.
            Util.closeQuietly(source);
        }
    }

}
