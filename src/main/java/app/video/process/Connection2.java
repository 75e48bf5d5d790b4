package app.video.process;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins the camera's recorded segments, one after another, into one MP4. The segments come from
 * the same recorder, so their tracks share formats: the first segment's video and audio formats
 * are the output's, and each later segment's samples are shifted by the time written so far.
 */
public final class Connection2 {
    private static final int BUFFER_SIZE = 1024 * 1024;

    private Connection2() {
    }

    public static void combine(Context context, List<String> segmentPaths, String outPath) throws IOException {
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int videoTrack = -1;
        int audioTrack = -1;
        MediaExtractor first = new MediaExtractor();
        try {
            first.setDataSource(segmentPaths.get(0));
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = muxer.addTrack(format);
                } else if (mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = muxer.addTrack(format);
                }
            }
            muxer.start();
        } catch (IOException | RuntimeException e) {
            muxer.release();
            throw e;
        } finally {
            first.release();
        }
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offsetUs = 0;
        try {
            for (String path : segmentPaths) {
                MediaExtractor extractor = new MediaExtractor();
                long endUs = offsetUs;
                try {
                    extractor.setDataSource(path);
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                        if (mime == null) {
                            continue;
                        }
                        int target = mime.startsWith("video/") ? videoTrack : mime.startsWith("audio/") ? audioTrack : -1;
                        if (target < 0) {
                            continue;
                        }
                        extractor.selectTrack(i);
                        int size;
                        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                            info.set(0, size, offsetUs + extractor.getSampleTime(),
                                    (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                            muxer.writeSampleData(target, buffer, info);
                            endUs = Math.max(endUs, info.presentationTimeUs);
                            extractor.advance();
                        }
                        extractor.unselectTrack(i);
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    }
                } finally {
                    extractor.release();
                }
                // The next segment starts one frame (at 30 fps) after this one's last sample.
                offsetUs = endUs + 33_333;
            }
        } finally {
            muxer.stop();
            muxer.release();
        }
    }
}
