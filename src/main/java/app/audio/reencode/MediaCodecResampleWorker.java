/*
 * Decodes the source's audio track with MediaCodec. When the decoder's output differs from the
 * config's channel count, rate or sample format, FfmpegResample converts the PCM to match the
 * config. Each getBufferInfo call feeds at most one compressed sample, takes at most one decoded
 * buffer, and copies or resamples it into the buffer given by setBuffer; it returns size -1 when
 * no decoded data was ready. The input side loops over the time range the same way
 * FfmpegAudioWorker does, and the resampler is rebuilt whenever the decoder reports a new output
 * format.
 */
package app.audio.reencode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.dalveren.sz.ffmpeg.FfmpegResample;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.media.MediaUtils;
import app.video.process.FrameExtractor;
import media.config.AudioConfig;

public class MediaCodecResampleWorker implements AudioWorker {
    public final AudioConfig config;
    public final String path;
    public final long startTimeUs;
    public final int prerollCount;
    public int sampleRate;
    public int outSampleRate;
    public FrameExtractor extractor;
    public int audioTrackIndex;
    public MediaCodec codec;
    public ByteBuffer[] inputBuffers = null;
    public ByteBuffer[] outputBuffers = null;
    public long endTimeUs;
    public long loopOffset = 0;
    public MediaCodec.BufferInfo outputBufferInfo = null;
    public MediaCodec.BufferInfo resampledInfo = null;
    public boolean inputEnded = false;
    public boolean outputEnded = false;
    public MediaFormat outputFormat = null;
    public FfmpegResample resampler;
    /**
     * Holds the index of a decoded output buffer for resampleOutput, or -1; it is set and consumed
     * within the same getBufferInfo call, so at most one buffer is held at a time.
     */
    public int pendingOutputIndex = -1;
    public int channelCount = -1;
    public int outChannelCount = -1;
    public int sampleFormat = -1;
    public int outSampleFormat = -1;
    public ByteBuffer buffer;

    public MediaCodecResampleWorker(AudioConfig config, String path, long startTimeUs, int prerollCount) {
        this(config, path, startTimeUs, -1, prerollCount);
    }

    public MediaCodecResampleWorker(AudioConfig config, String path, long startTimeUs, long endTimeUs, int prerollCount) {
        this.config = config;
        this.path = path;
        this.startTimeUs = startTimeUs;
        if (endTimeUs <= 0) {
            this.endTimeUs = Long.MAX_VALUE;
        }else {
            this.endTimeUs = endTimeUs;
        }
        this.prerollCount = prerollCount;
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new FrameExtractor(false);
            extractor.setDataSource(path);
            audioTrackIndex = MediaUtils.selectAudioTrack(extractor);
            if (audioTrackIndex < 0) { release(); return false; }

            MediaFormat inputFormat = extractor.getTrackFormat(audioTrackIndex);
            if (inputFormat == null) { release(); return false; }

            extractor.seekTo(startTimeUs, 0);
            if (prerollCount > 0) {
                extractor.advance();
            }
            outChannelCount = config.channelCount;
            // bytesPerSample in AudioReencoder turns format 2 into 2 bytes, and updateResampler
            // compares the decoder's format against this value.
            outSampleFormat = 2;
            // The config's bitRate carries the output sample rate, as in FfmpegAudioWorker.
            outSampleRate = config.bitRate;
            // If createDecoder throws, the catch below releases the extractor; the codec was never
            // stored in the field, so createDecoder frees it itself.
            codec = createDecoder(inputFormat);
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
            outputBufferInfo = new MediaCodec.BufferInfo();
            resampledInfo = new MediaCodec.BufferInfo();
            return true;
        }catch (Exception e){
            Log.d("SSZAudioResampler", "AudioReencodeUltraWorker setUp with Exception:"+e.getMessage());
            release();
        }
        return false;
    }

    /**
     * Configures with no surface and no crypto; if configure or start fails, the new codec is
     * released before rethrowing, because the caller has no reference to it yet.
     */
    public final MediaCodec createDecoder(MediaFormat inputFormat) throws IOException {
        MediaCodec codec = MediaCodec.createDecoderByType(MediaUtils.getMime(inputFormat));
        try {
            codec.configure(inputFormat, null, null, 0);
            codec.start();
        } catch (RuntimeException e) {
            codec.release();
            throw e;
        }
        return codec;
    }

    @Override
    public MediaCodec.BufferInfo getBufferInfo() {
        // Clearing first lets this round's PCM overwrite the last round's; setBuffer must have
        // been called before this point.
        buffer.clear();

        // Each call waits up to 2 ms for an input buffer and up to 2 ms for an output buffer,
        // since both timeouts are 2000 microseconds.
        feedDecoder();
        drainDecoder();

        return resampleOutput(buffer);
    }

    @Override
    public void setBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public final void drainDecoder(){
        if (!outputEnded) {
            int res = codec.dequeueOutputBuffer(outputBufferInfo, 2000);
            switch (res) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    outputFormat = codec.getOutputFormat();
                    updateResampler();
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    outputBuffers = codec.getOutputBuffers();
                    break;
                default: {
                    ByteBuffer buffer = outputBuffers[res];
                    // Codec config data carries no PCM, so it goes straight back to the codec; a
                    // buffer with data is kept for resampleOutput.
                    if ((outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(res, false);
                    } else if (outputBufferInfo.size > 0) {
                        pendingOutputIndex = res;
                    }
                    break;
                }
            }
        }
    }

    public final void feedDecoder() {
        if (!inputEnded) {
            int res = codec.dequeueInputBuffer(2000);
            // A dequeued input index has to be queued back, so every branch below queues it, with
            // size 0 when there is no sample to give.
            if (res != MediaCodec.INFO_TRY_AGAIN_LATER) {
                ByteBuffer inBuffer = inputBuffers[res];
                int sampleSize = extractor.readSampleData(inBuffer, 0);
                long sampleTimeUs = extractor.getSampleTime();
                long presentationTimeUs = loopOffset + sampleTimeUs;

                // Past the end of the range: loop back to the start
                if (sampleTimeUs > endTimeUs){
                    // Example: with a range of 1000000 to 4000000 us, a sample at 4010000 is
                    // discarded and an empty buffer is queued; the sample at 1000000 in the next
                    // pass is stamped 4000000.
                    extractor.seekTo(startTimeUs, 0);
                    loopOffset += (endTimeUs - startTimeUs);
                    codec.queueInputBuffer(res, 0, 0, presentationTimeUs, 0);
                    return;
                }else if (sampleSize >= 0){
                    codec.queueInputBuffer(res, 0, sampleSize, presentationTimeUs, extractor.getSampleFlags());
                }else {
                    // No sample could be read; the empty buffer carries no end-of-stream flag, so
                    // the decoder keeps running.
                    codec.queueInputBuffer(res, 0, 0, presentationTimeUs, 0);
                }

                // At the end of the track, an open-ended range is closed at the last sample time
                // and reading wraps back to startTimeUs.
                if (!extractor.advance()){
                    if (endTimeUs == Long.MAX_VALUE){
                        endTimeUs = sampleTimeUs;
                    }

                    extractor.seekTo(startTimeUs, 0);
                    loopOffset += (endTimeUs - startTimeUs);
                }
            }
        }
    }


    public MediaCodec.BufferInfo resampleOutput(ByteBuffer buffer) {
        if (pendingOutputIndex != -1) {
            ByteBuffer outputBuffer = outputBuffers[pendingOutputIndex];

            // Position and limit bound the valid PCM, which is the region both the resampler and
            // put read from.
            outputBuffer.position(outputBufferInfo.offset);
            outputBuffer.limit(outputBufferInfo.offset + outputBufferInfo.size);

            int sampleSize = outputBufferInfo.size;
            long presentationTimeUs = outputBufferInfo.presentationTimeUs;

            if (resampler != null) {
                sampleSize = resampler.processResample(outputBuffer, outputBufferInfo.offset, sampleSize, buffer);
            } else {
                // With no resampler, the PCM is copied unchanged; sampleSize must not exceed the
                // buffer's capacity, or setting the limit throws.
                buffer.position(0);
                buffer.limit(sampleSize);
                buffer.put(outputBuffer);
            }

            // The decoded buffer returns to the codec before this method returns, whichever path
            // copied it.
            codec.releaseOutputBuffer(pendingOutputIndex, false);
            pendingOutputIndex = -1;
            // After end of stream, drainDecoder stops asking for output, so every later call
            // returns size -1.
            if ((outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                outputEnded = true;
            }

            resampledInfo.size = sampleSize;
            resampledInfo.offset = 0;
            resampledInfo.presentationTimeUs = presentationTimeUs;
            return resampledInfo;
        }else {
            resampledInfo.size = -1;
            return resampledInfo;
        }
    }
    /**
     * Example: a decoder reporting 48000 Hz stereo in format 2, against a config of 44100 and two
     * channels, gets a resampler from 48000 to 44100; when all three values match, no resampler is
     * made and the PCM is copied as is.
     */
    public final void updateResampler(){
        channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // A missing encoding key is treated as format 2, the same as the output format.
        sampleFormat = outputFormat.containsKey(MediaFormat.KEY_PCM_ENCODING) ?
                MediaUtils.mapStateToValue(outputFormat.getInteger(MediaFormat.KEY_PCM_ENCODING)) :
                2;
        sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        if (this.resampler != null){
            resampler.release();
            this.resampler = null;
        }

        if (channelCount != outChannelCount || sampleRate != outSampleRate || sampleFormat != outSampleFormat){
            resampler = new FfmpegResample();
            int ret = resampler.initConvert(sampleRate, channelCount, toFfmpegFormat(sampleFormat), outSampleRate, outChannelCount, toFfmpegFormat(outSampleFormat));
            // A failed init leaves resampler null, so the output is copied without conversion.
            if (ret != 0){
                resampler.release();
                resampler = null;
            }
        }
    }
    // Maps a PCM encoding to an FFmpeg sample format
    public final int toFfmpegFormat(int format){
        // 3 maps to 0, 2 maps to 1, 4 maps to 3, and any other value maps to 1.
        if (format == 3) {
            return 0;
        } else if (format == 2) {
            return 1;
        } else if (format == 4) {
            return 3;
        }else {
            return 1;
        }
    }

    @Override
    public void release() {
        try {
            if (extractor != null){
                extractor.release();
                extractor = null;
            }
            if (codec != null) {
                // stop has its own guard so that a failure there still lets the codec be released.
                try {
                    codec.stop();
                } catch (Exception e) {
                    Log.d("SSZAudioResampler", "codec stop error:" + e.getMessage());
                }

                codec.release();
                codec = null;
            }
            if (resampler != null){
                resampler.release();
                resampler = null;
            }
        }catch (Exception e){
            Log.d("SSZAudioResampler", "AudioCopyWorker release error!");
        }
    }
}
