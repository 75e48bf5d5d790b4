package app.audio.reencode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.dalveren.sz.utils.SSZRingByteBuffer;

import encoder.AudioEncoder;
import encoder.EncoderErrorListener;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import media.config.AudioConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import sample.EncodedSample;

/**
 * The recorder's music source as the take page's publisher uses it: it plays a range of a file and
 * hands each PCM block on as the push's audio. The FFmpeg decoder can't open here (stand-in), so
 * the device's MediaCodec decoder plays it. The playback ring buffer's native library is not in
 * the host: JavaRingBuffer keeps its bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalveren.sz.utils", shadows = AudioReencoderTest.JavaRingBuffer.class)
public class AudioReencoderTest {

    private final List<String> status = new CopyOnWriteArrayList<>();
    private final List<EncodedSample> audio = new CopyOnWriteArrayList<>();
    private final List<byte[]> blocks = new CopyOnWriteArrayList<>();
    private final CountDownLatch firstBlock = new CountDownLatch(1);
    private volatile CountDownLatch laterBlocks = new CountDownLatch(0);
    private volatile boolean slowFirstBlock;

    private AudioReencoder reencoder(String path) {
        AudioReencoder reencoder = new AudioReencoder(RuntimeEnvironment.getApplication(),
                new EncoderErrorListener() {
                    @Override public void onStart(int code) { status.add("start " + code); }
                    @Override public void onError(int code) { status.add("error " + code); }
                },
                new AudioConfig("audio/mp4a-latm", 44100, 96000, 2, false));
        reencoder.setSource(path, 0, 0);
        reencoder.setCallback(new AudioEncoder.AudioEncoderCallback() {
            @Override public void onPushStart(EncodedSample sample) { status.add("video"); }
            @Override public void onPushStop(EncodedSample sample) {
                // The block is the source's buffer, refilled for the next one: read it now.
                byte[] block = new byte[sample.size];
                for (int i = 0; i < block.length; i++) {
                    block[i] = sample.data.get(sample.offset + i);
                }
                audio.add(sample);
                blocks.add(block);
                firstBlock.countDown();
                laterBlocks.countDown();
                if (slowFirstBlock && blocks.size() == 1) {
                    // The push side takes 300 ms over this block, interrupted or not.
                    long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(300);
                    while (System.nanoTime() < end) {
                        Thread.yield();
                    }
                }
            }
        });
        return reencoder;
    }

    @Test
    public void musicIsDecodedAndHandedOnAsThePushAudio() throws Exception {
        byte[] pcm = new byte[4096];
        Arrays.fill(pcm, (byte) 3);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/music/song.m4a"),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), pcm);
        AudioReencoder reencoder = reencoder("/sdcard/music/song.m4a");

        reencoder.start();
        assertTrue(firstBlock.await(5, TimeUnit.SECONDS));
        reencoder.stop();

        assertEquals(Arrays.asList("start 0"), status);
        EncodedSample first = audio.get(0);
        assertEquals(1, first.type);
        assertArrayEquals(Arrays.copyOf(pcm, first.size), blocks.get(0));
    }

    @Test
    public void aSourceWithoutAudioIsAnErrorAndNoThreadIsLeftRunning() throws Exception {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/movies/silent.mp4"),
                MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[1024]);
        AudioReencoder reencoder = reencoder("/sdcard/movies/silent.mp4");

        reencoder.start();
        reencoder.workerThread.join(5000);

        assertEquals(Arrays.asList("error 0"), status);
        assertTrue(audio.isEmpty());
        assertEquals(null, reencoder.worker);
    }

    @Test
    public void restartingWhileABlockIsStillHandedOnKeepsTheNewPlaybackGoing() throws Exception {
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/music/song.m4a"),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[4096]);
        AudioReencoder reencoder = reencoder("/sdcard/music/song.m4a");
        slowFirstBlock = true;

        reencoder.start();
        assertTrue(firstBlock.await(5, TimeUnit.SECONDS));
        Thread first = reencoder.workerThread;
        reencoder.start();
        first.join(5000);
        laterBlocks = new CountDownLatch(2);

        assertTrue(laterBlocks.await(5, TimeUnit.SECONDS));
        reencoder.stop();
    }

    /** The host's SSZRingByteBuffer: the pending bytes are kept from position to limit. */
    @Implements(SSZRingByteBuffer.class)
    public static class JavaRingBuffer {
        @RealObject private SSZRingByteBuffer ring;
        private ByteBuffer data;

        @Implementation
        protected ByteBuffer nativeNewDisposableByteBuffer(int maxSize) {
            data = ByteBuffer.allocateDirect(maxSize);
            return data;
        }

        @Implementation
        protected int nativeWrite(ByteBuffer buffer, int offset, int size) {
            ByteBuffer all = data.duplicate();
            all.clear();
            int pending = ring.limit - ring.position;
            for (int i = 0; i < pending; i++) {
                all.put(i, all.get(ring.position + i));
            }
            ByteBuffer source = buffer.duplicate();
            source.clear();
            for (int i = 0; i < size; i++) {
                all.put(pending + i, source.get(offset + i));
            }
            ring.position = 0;
            ring.limit = pending + size;
            return size;
        }

        @Implementation
        protected int nativeConsumeData(int length) {
            ring.position += length;
            return ring.position;
        }

        @Implementation
        protected int nativeGetFreeSpace() {
            return ring.maxSize - (ring.limit - ring.position);
        }

        @Implementation
        protected void nativeClear() {
            ring.position = 0;
            ring.limit = 0;
        }
    }
}
