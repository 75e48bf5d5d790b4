/*
 * Runs a background thread that pulls PCM chunks from an AudioWorker, writes each one to an
 * AudioTrackWriter, passes it to the callback and sleeps whenever output runs ahead of real time.
 * setSource and the config must be set before start, because startEncoder builds the worker from
 * them. startEncoder tries FfmpegAudioWorker first and falls back to MediaCodecResampleWorker. The
 * worker, the writer and the shared sample buffer are created and released on the worker thread,
 * and stop interrupts and joins that thread.
 */
package app.audio.reencode;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Process;
import android.os.SystemClock;

import java.nio.ByteBuffer;

import audio.player.AudioTrackWriter;
import encoder.AudioEncoder;
import encoder.EncoderErrorListener;
import media.config.AudioConfig;
import media.config.VideoConfig;
import sample.EncodedSample;

public class AudioReencoder implements AudioEncoder {
    public String path;
    public long startTimeUs;
    public int prerollCount;
    public EncoderErrorListener errorListener;
    public AudioWorker worker;
    public AudioTrackWriter muxer;
    public AudioConfig config;
    public Thread workerThread;
    public AudioEncoder.AudioEncoderCallback callback;
    /**
     * PCM bytes per millisecond, set in startEncoder on the worker thread; it sizes the sample
     * buffer and the writer buffer and scales both throttle limits.
     */
    public int rateFactor;
    public ByteBuffer sampleBuffer;

    public AudioReencoder(Context context, EncoderErrorListener listener, AudioConfig config) {
        this.errorListener = listener;
        this.config = config;
    }

    public void setSource(String path, long startTimeUs, int rollCount) {
        this.path = path;
        this.startTimeUs = startTimeUs;
        this.prerollCount = rollCount;
    }

    public void setCallback(AudioEncoderCallback callback) {
        this.callback = callback;
    }

    public void setConfig(AudioConfig attr, VideoConfig vAttr) {
        this.config = attr;
    }

    @Override
    public void start() {
        // Stopping first keeps at most one worker thread alive, so calling start again restarts
        // from the source position with a new worker.
        stop();
        workerThread =  new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                long bytesWritten = 0;
                long done = SystemClock.elapsedRealtime();
                if (!startEncoder()) {
                    releaseResources();
                    return;
                }
                // With 44100 in config.bitRate and two channels, rateFactor is 176, so output may
                // run 17600 bytes (100 ms) ahead before sleeping, and each sleep leaves it about
                // 8800 bytes (50 ms) ahead.
                long latencyTolerance = 100*rateFactor;
                long byteTolerance = 50*rateFactor;
                MediaCodec.BufferInfo info;
                while(!Thread.interrupted()){
                    if (worker != null) {
                        info = worker.getBufferInfo();
                        // A size of zero or less means no PCM was produced this round, so the
                        // chunk is skipped; MediaCodecResampleWorker reports -1 when nothing was
                        // ready.
                        if(info.size > 0){
                            bytesWritten += info.size;
                            muxer.writeBuffer(sampleBuffer, 0, info.size, info.presentationTimeUs);
                            muxer.writeToTrack();
                            if (callback != null) {
                                long timeUs = info.presentationTimeUs - startTimeUs;
                                if (timeUs < 0) timeUs = 0;
                                callback.onSampleEncoded(new EncodedSample(1, sampleBuffer, 0, info.size, timeUs, -1));
                            }
                            // Throttle output to real time
                            long t = SystemClock.elapsedRealtime() - done;
                            // Example: after 1000 ms with rateFactor 176 and 200000 bytes written,
                            // max is 193600, so the thread sleeps (200000 - 176000 - 8800) / 176 =
                            // 86 ms.
                            long max = (t*rateFactor) + latencyTolerance;
                            if (bytesWritten > max){
                                long sleep = bytesWritten - (t*rateFactor) - byteTolerance;
                                try{
                                    sleep /= rateFactor;
                                    if (sleep < 0) sleep = 0;
                                    Thread.sleep(sleep);
                                }catch (InterruptedException e){
                                    // Catching the interrupt clears the thread's interrupted flag,
                                    // so the loop condition would never see it; breaking here is
                                    // what lets stop end the thread during a sleep.
                                    break;
                                }
                            }
                        }
                    }
                }
                releaseResources();
            }
        });
        workerThread.start();
    }

    @Override
    public void stop() {
        // Waits until the thread has ended and released its resources.
        if(workerThread != null) {
            workerThread.interrupt();
            try {
                workerThread.join();
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            workerThread = null;
        }
    }

    /**
     * Maps an encoding code to bytes per sample: 3 gives 1, 4 gives 4 and any other value gives 2;
     * startEncoder passes 2, which gives 2 bytes.
     */
    public static int bytesPerSample(int encoding) {
        switch(encoding) {
            case 3:
                return 1;
            case 4:
                return 4;
            default:
                return 2;
        }
    }

    public final boolean createFfmpegWorker(){
        if (worker != null){
            worker.release();
            worker = null;
        }
        AudioWorker w = new FfmpegAudioWorker(config, path, startTimeUs, prerollCount);
        if (w.setUp()){
            worker =  w;
            return true;
        }
        return false;
    }

    public final boolean createDecoderWorker(){
        if (worker != null){
            worker.release();
            worker = null;
        }
        AudioWorker w =  new MediaCodecResampleWorker(config, path, startTimeUs, prerollCount);
        if (w.setUp()){
            worker = w;
            return true;
        }
        return false;
    }

    public final boolean startEncoder(){
        int channelCount = config.channelCount;
        int bytesPerFrame = bytesPerSample(2) * channelCount;
        // Bytes of PCM per millisecond
        rateFactor = config.bitRate * bytesPerFrame / 1000;
        // With rateFactor 176 the sample buffer is 90112 bytes, about 512 ms of PCM, and each
        // chunk a worker produces has to fit in it.
        int sampleBufferSize = rateFactor * 512;
        if (!createFfmpegWorker()){
            if (!createDecoderWorker()) {
                if (errorListener != null) errorListener.onError(0);
                return false;
            }
        }

        if (errorListener != null) errorListener.onStart(0);
        sampleBuffer = ByteBuffer.allocateDirect(sampleBufferSize);
        // The buffer must reach the worker before the first getBufferInfo call, because both
        // workers clear it there.
        worker.setBuffer(sampleBuffer);

        muxer = new AudioTrackWriter(config.bitRate, channelCount, rateFactor * 1024);
        muxer.play();
        return true;
    }

    public final void releaseResources() {
        if (worker != null) {
            worker.release();
            worker = null;
        }
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
    }
}
