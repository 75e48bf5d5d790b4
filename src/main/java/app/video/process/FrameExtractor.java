package app.video.process;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The media SDK's demuxer, read through Android's MediaExtractor. The flag asks for the platform
 * demuxer (true) or the FFmpeg one (false); FFmpeg is not available here (FfmpegLibrary), so both
 * read through the platform's.
 */
public class FrameExtractor {
    public final boolean platformDemuxer;
    private final MediaExtractor extractor = new MediaExtractor();

    public FrameExtractor(boolean platformDemuxer) {
        this.platformDemuxer = platformDemuxer;
    }

    public void setDataSource(String path) throws IOException {
        extractor.setDataSource(path);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        extractor.setDataSource(context, uri, null);
    }

    public int getTrackCount() {
        return extractor.getTrackCount();
    }

    public MediaFormat getTrackFormat(int index) {
        return extractor.getTrackFormat(index);
    }

    public void selectTrack(int index) {
        extractor.selectTrack(index);
    }

    public void unselectTrack(int index) {
        extractor.unselectTrack(index);
    }

    public void seekTo(long timeUs, int mode) {
        extractor.seekTo(timeUs, mode);
    }

    public int readSampleData(ByteBuffer buffer, int offset) {
        return extractor.readSampleData(buffer, offset);
    }

    /** readSampleData under the name the audio decoder calls it. */
    public int readSample(ByteBuffer buffer, int offset) {
        return readSampleData(buffer, offset);
    }

    public long getSampleTime() {
        return extractor.getSampleTime();
    }

    public int getSampleFlags() {
        return extractor.getSampleFlags();
    }

    public int getSampleTrackIndex() {
        return extractor.getSampleTrackIndex();
    }

    public boolean advance() {
        return extractor.advance();
    }

    public void release() {
        extractor.release();
    }
}
