/*
 * Decodes the source's audio track with the FFmpeg-based SZFfmpegAudio decoder, looping over a
 * time range. FrameExtractor supplies compressed samples, and getBufferInfo queues at most one of
 * them per call into the decoder. Decoded PCM arrives through onAudioFrame, which appends it to
 * the buffer given by setBuffer and fills in bufferInfo. Each wrap back to startTimeUs adds the
 * range length to loopOffset, so presentation times keep rising across passes. Only AAC and MP3
 * tracks are accepted, and any other type makes setUp fail.
 */
package app.audio.reencode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.media.MediaUtils;
import app.video.process.DeviceModelChecker;
import app.video.process.FrameExtractor;
import media.config.AudioConfig;

public class FfmpegAudioWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioWorker {
    public final AudioConfig config;
    public final String path;
    public final long startTimeUs;
    public final int prerollCount;
    public int sampleRate;
    public int channelCount = -1;
    public FrameExtractor extractor;
    public int audioTrackIndex;
    public ByteBuffer inputBuffer;
    public ByteBuffer outputBuffer;
    public SZFfmpegAudio ffmpegAudio;
    public long endTimeUs;
    public long loopOffset = 0;
    public MediaCodec.BufferInfo bufferInfo = null;
    public boolean inputEnded = false;

    public FfmpegAudioWorker(AudioConfig config, String path, long startTimeUs, int prerollCount){
        this(config, path, startTimeUs, -1, prerollCount);
    }

    public FfmpegAudioWorker(AudioConfig config, String path, long startTimeUs, long endTimeUs, int prerollCount){
        this.config = config;
        this.path = path;
        this.startTimeUs = startTimeUs;
        // A non-positive end means play to the end of the track; getBufferInfo later replaces
        // Long.MAX_VALUE with the time of the last sample it reads.
        if (endTimeUs <= 0) {
            this.endTimeUs = Long.MAX_VALUE;
        }else {
            this.endTimeUs = endTimeUs;
        }
        this.prerollCount = prerollCount;
    }

    /**
     * Returns null for any type other than AAC and MP3, which makes createFfmpegAudio return null;
     * a null mime throws in the switch, and setUp's catch handles it.
     */
    public static String getFileExtension(String mime){
        String extension = null;
        switch (mime){
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                extension =  "aac";
                break;
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                extension = "mp3";
                break;
            default:
                break;
        }
        return extension;
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new FrameExtractor(DeviceModelChecker.isSupportedDevice());
            extractor.setDataSource(path);
            audioTrackIndex = MediaUtils.selectAudioTrack(extractor);
            if (audioTrackIndex < 0) { release(); return false; }

            MediaFormat inputFormat = extractor.getTrackFormat(audioTrackIndex);
            if (inputFormat == null) { release(); return false; }

            extractor.seekTo(startTimeUs, 0);

            channelCount = config.channelCount;
            // The config's bitRate is used as the decoder's output sample rate.
            sampleRate = config.bitRate;
            int bufferSize = 64*1024;
            // Uses the track's declared largest sample size when there is one, and 64 KiB
            // otherwise.
            if (inputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = inputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }
            inputBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
            ffmpegAudio = createFfmpegAudio(inputFormat, sampleRate, channelCount);
            if (ffmpegAudio == null){
                release();
                return false;
            }

            // This is created last, so bufferInfo stays null whenever setUp fails.
            bufferInfo = new MediaCodec.BufferInfo();

            // Any positive prerollCount skips exactly one sample after the seek.
            if (prerollCount > 0){
                extractor.advance();
            }

            return true;
        }catch (Exception e){
            Log.d("SSZAudioResampler", "AudioReencodeUltraWorker setUp with Exception:"+e.getMessage());
            release();
        }
        return false;
    }
    @Override
    public MediaCodec.BufferInfo getBufferInfo() {
        // The reset means the returned size counts only what onAudioFrame appends after this
        // point, so a call can return size 0.
        outputBuffer.clear();
        bufferInfo.offset = 0;
        bufferInfo.size = 0;
        bufferInfo.presentationTimeUs = 0;

        if (!inputEnded) {
            int sampleSize = extractor.readSampleData(inputBuffer, 0);
            long sampleTimeUs = extractor.getSampleTime();
            long presentationTimeUs = sampleTimeUs + loopOffset;

            // Past the end of the range: loop back to the start
            if (sampleTimeUs > endTimeUs){
                // Example: with a range of 2000000 to 5000000 us, a sample at 5023000 is dropped,
                // loopOffset grows by 3000000, and the next sample at 2000000 is stamped 5000000.
                extractor.seekTo(startTimeUs, 0);
                loopOffset += (endTimeUs - startTimeUs);
                // The dropped sample is never queued, and AudioReencoder skips the size 0 result.
                return bufferInfo;
            }else if (sampleSize >= 0){
                // A negative size means no sample was read, so nothing is queued.
                ffmpegAudio.queueInputBuffer(inputBuffer, 0, sampleSize, presentationTimeUs, extractor.getSampleFlags());
            }

            // At the end of the track, an open-ended range is closed at the last sample time and
            // reading wraps back to startTimeUs.
            if (!extractor.advance()){
                if (endTimeUs == Long.MAX_VALUE){
                    endTimeUs = sampleTimeUs;
                }

                extractor.seekTo(startTimeUs, 0);
                loopOffset += (endTimeUs - startTimeUs);
            }
        }

        return bufferInfo;
    }

    @Override
    public void setBuffer(ByteBuffer buffer) {
        this.outputBuffer = buffer;
    }

    public final SZFfmpegAudio createFfmpegAudio(MediaFormat format, int sampleRate, int channelCount) throws IOException{
        String mime = format.getString(MediaFormat.KEY_MIME);
        String extension = getFileExtension(mime);
        if (TextUtils.isEmpty(extension)) return null;

        SZFfmpegAudio decoder = new SZFfmpegAudio(extension, sampleRate, channelCount);
        decoder.setCallback(this);
        ByteBuffer buffer = format.getByteBuffer("csd-0");
        if (buffer != null){
            decoder.setInitialData(buffer);
        }

        decoder.start();
        return decoder;
    }

    @Override
    public void onAudioFrame(long pcmBufferAddress, int sampleCount, long presentationTimeUs, int bufferSize) {
        // Copying at offset bufferInfo.size appends several frames from one round in order;
        // sampleCount serves as the byte count both for the copy and for the size.
        SSZMediaNativeUtils.directAddressCopy(outputBuffer,bufferInfo.size,pcmBufferAddress,sampleCount);

        bufferInfo.size += sampleCount;
        // Only positive times are kept, so the last positive frame time in a round is the one
        // reported.
        if (presentationTimeUs > 0) {
            bufferInfo.presentationTimeUs = presentationTimeUs;
        }
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
    }

    @Override
    public void release() {
        // Fields are set to null after release, so a second call does nothing; any errors are only
        // logged.
        try {
            if (extractor != null){
                extractor.release();
                extractor = null;
            }
            if (ffmpegAudio != null){
                ffmpegAudio.stop();
                ffmpegAudio.release();
                ffmpegAudio = null;
            }

        }catch (Exception e){
            Log.d("SSZAudioResampler", "AudioCopyWorker release error!");
        }
    }
}
