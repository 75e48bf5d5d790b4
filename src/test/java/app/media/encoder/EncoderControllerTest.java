package app.media.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.ImageFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import codec.StatusListener;
import media.config.AudioConfig;
import media.config.VideoConfig;
import muxer.Sink;
import sample.EncodedSample;

/**
 * The recorder's encoders as the take page's publisher builds them (EncoderController.Builder with
 * a TrackWriter over its sinks). The host has the device's MediaCodec encoders; the native soft
 * encoders load without a library and open nothing (instrumented), so each track falls back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalveren.sz.videoutils")
public class EncoderControllerTest {

    private final List<String> events = new ArrayList<>();
    private final RecordingSink first = new RecordingSink();
    private final RecordingSink second = new RecordingSink();

    @Before
    public void setUp() {
        ShadowMediaCodec.addEncoder("audio/mp4a-latm",
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        // A codec opened by name takes the config kept under its name.
        ShadowMediaCodec.addEncoder("device.avc.encoder",
                new ShadowMediaCodec.CodecConfig(640 * 360 * 2, 640 * 360 * 2, (in, out) -> out.put(in)));
    }

    private void addDeviceVideoEncoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("device.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 640, 360))
                        .setIsEncoder(true)
                        .setColorFormats(new int[] {
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
    }

    private EncoderController build(AudioConfig audio) {
        return new EncoderController.Builder()
                .audioConfig(audio)
                .videoConfig(new VideoConfig.Builder().build())
                .listener(new EventLog())
                .trackWriter(new TrackWriter(Arrays.<Sink>asList(first, second)))
                .build();
    }

    @Test
    public void recordingFallsBackToTheDeviceEncodersAndWritesBothTracksToEverySink() {
        addDeviceVideoEncoder();
        // The native AAC path is asked for first; it opens nothing here.
        EncoderController controller = build(new AudioConfig("audio/mp4a-latm", 44100, 96000, 2, true));

        assertTrue(controller.start());
        assertEquals(Arrays.asList("created-failed 0/4", "created 0/8", "started 0",
                "created-failed 1/0", "created 1/1", "hardware fallback", "started 1"), events);
        assertFalse(controller.audioEncoder.config.enabled);
        assertEquals(1, controller.videoEncoder.config.rotation);
        assertEquals(2, first.formats.size());
        assertEquals(2, second.formats.size());

        byte[] pcm = new byte[2048];
        Arrays.fill(pcm, (byte) 7);
        // The codec tells its output format first, which ends a drain: the first packet comes out
        // with the next sample.
        controller.encodeAudio(new EncodedSample(1, ByteBuffer.wrap(pcm), 0, pcm.length, 0, -1));
        controller.encodeAudio(new EncodedSample(1, ByteBuffer.wrap(pcm), 0, pcm.length, 23000, -1));
        byte[] frame = new byte[640 * 360 * 3 / 2];
        Arrays.fill(frame, (byte) 9);
        EncodedSample picture = new EncodedSample(2, ByteBuffer.allocateDirect(frame.length).put(frame),
                0, frame.length, 0, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        controller.encodeVideo(picture);
        controller.encodeVideo(picture);

        for (RecordingSink sink : Arrays.asList(first, second)) {
            assertEquals(Arrays.asList(0, 0, 1, 1), sink.trackIndexes);
            assertArrayEquals(pcm, sink.packets.get(0));
            assertArrayEquals(pcm, sink.packets.get(1));
            assertArrayEquals(frame, sink.packets.get(2));
            assertArrayEquals(frame, sink.packets.get(3));
        }

        controller.stop();
        assertFalse(controller.started);
        // Frames after stop go nowhere.
        controller.encodeAudio(new EncodedSample(1, ByteBuffer.wrap(pcm), 0, pcm.length, 0, -1));
        assertEquals(4, first.packets.size());
    }

    @Test
    public void cameraNv21FramesReachEverySinkThroughTheDeviceEncoder() {
        addDeviceVideoEncoder();
        EncoderController controller = build(new AudioConfig("audio/mp4a-latm", 44100, 96000, 2, false));
        assertTrue(controller.start());

        // A camera preview frame: NV21 is converted to I420 before the device encoder takes it.
        byte[] frame = new byte[640 * 360 * 3 / 2];
        Arrays.fill(frame, (byte) 9);
        EncodedSample picture = new EncodedSample(2, ByteBuffer.allocateDirect(frame.length).put(frame),
                0, frame.length, 0, ImageFormat.NV21);
        controller.encodeVideo(picture);
        controller.encodeVideo(picture);

        assertFalse(events.contains("encode-failed 1"));
        assertEquals(2, second.packets.size());
        assertArrayEquals(frame, second.packets.get(1));
    }

    @Test
    public void withoutAVideoEncoderTheRecordingDoesNotStartAndDropsFrames() {
        EncoderController controller = build(new AudioConfig("audio/mp4a-latm", 44100, 96000, 2, false));

        assertFalse(controller.start());
        assertEquals(Arrays.asList("created 0/8", "started 0", "created-failed 1/0", "start-failed 1"), events);
        assertFalse(controller.started);

        byte[] pcm = new byte[2048];
        controller.encodeAudio(new EncodedSample(1, ByteBuffer.wrap(pcm), 0, pcm.length, 0, -1));
        assertTrue(first.packets.isEmpty());
    }

    /** A file muxer's part: keeps the tracks and a copy of each packet. */
    private static class RecordingSink implements Sink {
        final List<MediaFormat> formats = new ArrayList<>();
        final List<Integer> trackIndexes = new ArrayList<>();
        final List<byte[]> packets = new ArrayList<>();

        @Override
        public int addTrack(MediaFormat format) {
            formats.add(format);
            return formats.size() - 1;
        }

        @Override
        public void writeSampleData(SinkPacket packet) {
            trackIndexes.add(packet.trackIndex);
            ByteBuffer data = packet.buffer.duplicate();
            data.position(packet.info.offset);
            data.limit(packet.info.offset + packet.info.size);
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            packets.add(bytes);
        }
    }

    private class EventLog implements StatusListener {
        @Override public void onEncoderCreated(int track, int type) { events.add("created " + track + "/" + type); }
        @Override public void onEncoderCreateFailed(int track, int type) { events.add("created-failed " + track + "/" + type); }
        @Override public void onEncoderStarted(int track) { events.add("started " + track); }
        @Override public void onEncoderStartFailed(int track) { events.add("start-failed " + track); }
        @Override public void onEncodeFailed(int track) { events.add("encode-failed " + track); }
        @Override public void onEncoderRestarted(int track) { events.add("restarted " + track); }
        @Override public void onEncoderRestartFailed(int track) { events.add("restart-failed " + track); }
        @Override public void onSoftwareFallback(int type) { events.add("software fallback"); }
        @Override public void onHardwareFallback() { events.add("hardware fallback"); }
    }
}
