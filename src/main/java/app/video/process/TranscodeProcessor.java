/*
 * Transcodes a list of render sources into one output file. A builder collects sources, an audio
 * range, effects and encoder settings. startProcess then sets up a handler thread, sums the source
 * durations, records encoder parameters and opens a MediaMuxerWrapper shared by an audio task, a
 * video task or both. The VideoProcessHandler built on each start receives task events and reports
 * to the listener. close finishes the muxer and applies fast start, cancel abandons it, stop halts
 * and forgets the tasks, and release quits the handler thread.
 */
package app.video.process;

import android.content.Context;
import android.media.AudioFormat;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import java.util.concurrent.TimeUnit;
import com.dalveren.videorecorder.videoprocessor.VideoProcessException;

import java.util.ArrayList;
import java.util.List;

import app.gl.callback.RangeTask;
import render.RenderAction;
import app.render2.Effect;
import app.video.task.AudioTranscodeTask;
import app.video.task.ProcessTask;
import app.video.task.VideoTranscodeTask;
import media.AudioConfig;
import media.VideoConfig;

public class TranscodeProcessor implements Processor {

    private TranscodeListener callback;
    private VideoConfig videoConfig;
    private AudioConfig audioConfig;
    private List<RenderAction> sources;
    private RangeTask filter;
    private String outputPath;

    /**
     * Tasks created by the latest startProcess. stop empties the list, and startProcess empties it
     * again before adding new tasks.
     */
    private List<ProcessTask> tasks = new ArrayList<>();

    /**
     * Shared by both tasks and recreated on every startProcess. Once cancel has cleared it, close
     * returns false.
     */
    private MediaMuxerWrapper faststartMuxer;

    private VideoProcessHandler engine;
    private HandlerThread handlerThread;
    private Context context;

    @Override
    public void cancel() {
        if (faststartMuxer != null) {
            try {
                faststartMuxer.cancel();
                // Cleared only when cancel returns normally.
                faststartMuxer = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void stop() {
        for (int i = 0; i < tasks.size(); i++) {
            ProcessTask task = tasks.get(i);
            task.stop();
        }
        tasks.clear();
    }

    @Override
    public void rewind() {
        if (videoConfig != null) {
            // Runs only when a config exists, that is, after build. It turns on verbose and starts
            // a whole new run with a new handler and muxer.
            videoConfig.verbose = true;
            startProcess();
        }
    }

    @Override
    public boolean close() {
        // True only when finish succeeds and makeFaststart reports success. An exception from
        // either is logged and recorded as code 2013 under key 14, with the stack under key 13,
        // and false is returned.
        boolean result = false;
        if (faststartMuxer != null) {
            try {
                faststartMuxer.finish();
                result = faststartMuxer.makeFaststart();
                if (!result) {
                    return result;
                }
            } catch (Exception e) {
                String stack = Log.getStackTraceString(e);
                String reportMsg =  "makeFaststart with exception:" + stack;
                SSZVideoRecorderReport.getInstance(null).getReportMap().
                        putInteger(14, 2013);
                SSZVideoRecorderReport.getInstance(null).getReportMap().
                        putString(13, reportMsg);
                Log.d("makeFaststart", reportMsg);
            }
        }
        return result;
    }

    private void prepareParams() {
        // Copies the final encoder settings into the handler's transcode params, when it has any.
        SSZTranscodeParams paramMap = engine.getTranscodeParams();
        if (paramMap != null) {
            // Treats the config duration as microseconds, so 5,000,000 is stored as 5000 ms.
            paramMap.setVideoDuration(TimeUnit.MICROSECONDS.
                    toMillis(videoConfig.duration));

            paramMap.setVideoWidth(videoConfig.alignedWidth);
            paramMap.setVideoHeight(videoConfig.alignedHeight);
            paramMap.setVideoFps(videoConfig.frameRate);
            paramMap.setVideoBitrate(videoConfig.bitrate);
            if (audioConfig.enabled) {
                // Only CHANNEL_IN_STEREO is reported as 2 channels; every other setting is
                // reported as 1.
                paramMap.setAudioChannel((audioConfig.channelConfig ==
                        AudioFormat.CHANNEL_IN_STEREO ? 2 : 1));
                paramMap.setAudioBitrate(audioConfig.bitrate);
                paramMap.setAudioSampleRate(audioConfig.sampleRate);
            }
        }
    }

    private void initHandler() {
        // The thread is created once and reused until release, but a new handler bound to its
        // looper is built on every call.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("VideoProcessMsgHandler");
            handlerThread.start();
        }
        engine = new VideoProcessHandler(handlerThread.getLooper(),
                this, callback);
    }

    private boolean prepareMetadata() {
        if (sources != null) {
            // Video duration is the sum of the sources' durations, so sources of 3000 and 2000
            // give 5000.
            int duration = 0;
            for (int i = 0; i < sources.size(); i++) {
                RenderAction video = sources.get(i);
                duration += video.getDuration();
            }
            videoConfig.updateDuration(duration);
        } else {
            // With no sources, setup fails and startProcess records code 2011.
            return false;
        }
        if (filter != null) {
            // Audio duration comes from the range's window length, not from the sources.
            audioConfig.updateDuration(filter.getWindowLength());
        }
        return true;
    }

    public void startProcess() {
        initHandler();
        if (prepareMetadata()) {
            try {
                prepareParams();
                // The config receives the current handler before any task is built from it.
                videoConfig.handler = engine;
                faststartMuxer = new MediaMuxerWrapper(false,
                        videoConfig.fastStart,
                        outputPath,
                        videoConfig.enabled,
                        audioConfig.enabled);
                tasks.clear();
                // An audio task is created only when audio is enabled and a range is set.
                // Otherwise requestStart is sent to the handler directly.
                if (audioConfig.enabled && filter != null) {
                    AudioTranscodeTask audioTask =
                            new AudioTranscodeTask(audioConfig,
                                    faststartMuxer, engine, filter);
                    tasks.add(audioTask);
                } else {
                    engine.requestStart();
                }
                if (videoConfig.enabled) {
                    VideoTranscodeTask videoTask =
                            new VideoTranscodeTask(videoConfig,
                                    faststartMuxer, engine, sources);
                    tasks.add(videoTask);
                } else {
                    // With video disabled, requestAudioDone is sent in place of a video task.
                    engine.requestAudioDone();
                }
                // Tasks start in list order, audio first when present.
                for (int i = 0; i < tasks.size(); i++) {
                    ProcessTask processTask = tasks.get(i);
                    processTask.start();
                }
                // Sent right after the tasks are started, not when they finish.
                engine.sendSuccess();
            } catch (Exception e) {
                String stack = Log.getStackTraceString(e);
                // Setup failure records code 2010 and the stack, finishes the report, gives the
                // listener the encoded size so far and quits the handler thread.
                engine.putReportInt(14, 2010);
                String reportMsg = "startProgress with exception:" + stack;
                engine.putReportString(13, reportMsg);
                Log.d("VideoEngineProcessor", Log.getStackTraceString(e));
                engine.finishReport();
                callback.onError(e, engine.getEncodedSize());
                release();
            }
        } else {
            // Missing sources record code 2011 and go through handleFailure with code 1 rather
            // than calling the listener directly.
            engine.putReportInt(14, 2011);
            engine.handleFailure(1,
                    new VideoProcessException(
                    "VideoProcess-setupMetaData-failed,may the video is not corrent"),
                    engine.getEncodedSize());
        }
    }

    @Override
    public void release() {
        // Quits only the handler thread; tasks and muxer are left to stop and cancel.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Collects settings for a TranscodeProcessor; each setter returns the builder for chaining.
     */
    public static class TranscodeBuilder {
        private String outputPath;
        private TranscodeListener callback;

        private AudioConfig.Builder audioBuilder = new AudioConfig.Builder();
        private VideoConfig.Builder videoBuilder = new VideoConfig.Builder();
        private Context context;

        private List<RenderAction> sources;
        private List<Effect> overlays;
        private List<Effect> layers;

        private RangeTask filter;

        public TranscodeProcessor build() throws VideoProcessException {
            // An empty output path is the only case in which build throws.
            if (TextUtils.isEmpty(outputPath)) {
                throw new VideoProcessException(
                        "the output path can not be null");
            }
            // Each config builder is built here before effects are set and again below; the
            // processor keeps the second result.
            videoBuilder.build();
            audioBuilder.build();
            videoBuilder.setOverlays(overlays);
            videoBuilder.setLayers(layers);
            TranscodeProcessor processor = new TranscodeProcessor();
            processor.audioConfig = audioBuilder.build();
            processor.videoConfig = videoBuilder.build();
            processor.outputPath = outputPath;
            processor.context = context;
            processor.callback = callback;
            processor.sources = sources;
            processor.filter = filter;
            return processor;
        }

        public TranscodeBuilder setFilter(RangeTask range) {
            this.filter = range;
            return this;
        }

        public TranscodeBuilder addSource(RenderAction video) {
            if (sources == null) {
                sources = new ArrayList<>();
            }
            sources.add(video);
            return this;
        }

        public TranscodeBuilder addOverlay(Effect effect) {
            if (overlays == null) {
                overlays = new ArrayList<>();
            }
            overlays.add(effect);
            return this;
        }

        public TranscodeBuilder setAudioChannelCount(int channelCount) {
            audioBuilder.setChannelCount(channelCount);
            return this;
        }

        public TranscodeBuilder setAudioEnabled(boolean enabled) {
            audioBuilder.setEnabled(enabled);
            return this;
        }

        public TranscodeBuilder setAudioSampleRate(int rate) {
            audioBuilder.setSampleRate(rate);
            return this;
        }

        public TranscodeBuilder setContext(Context context1) {
            context = context1;
            audioBuilder.setContext(context);
            videoBuilder.setContext(context);
            return this;
        }

        public TranscodeBuilder setFastStart(boolean fastStart) {
            videoBuilder.setFastStart(fastStart);
            return this;
        }

        public TranscodeBuilder setWidth(int width) {
            int alignedWidth = width;
            // Width is rounded down to a multiple of 16, so 730 becomes 720; exact multiples are
            // kept.
            if (width % 16 != 0) {
                alignedWidth = (width / 16) * 16;
            }
            videoBuilder.setAlignedWidth(alignedWidth);
            return this;
        }

        public TranscodeBuilder setCallback(TranscodeListener callback1) {
            callback = callback1;
            return this;
        }

        public TranscodeBuilder setOutputPath(String path) {
            outputPath = path;
            return this;
        }

        public TranscodeBuilder setVerbose(boolean verbose) {
            videoBuilder.setVerbose(verbose);
            return this;
        }

        public TranscodeBuilder setVideoBitrate(int bitrateKb) {
            // The value is multiplied by 1024, so 2000 is set as 2,048,000.
            videoBuilder.setBitrate(bitrateKb * 1024);
            return this;
        }

        public TranscodeBuilder setHardwareDecode(boolean decode) {
            // Sets the video config's enabled flag, which decides in startProcess whether a video
            // task is created.
            videoBuilder.setEnabled(decode);
            return this;
        }

        public TranscodeBuilder setFrameRate(int frameRate) {
            videoBuilder.setFrameRate(frameRate);
            return this;
        }

        public TranscodeBuilder setHeight(int height) {
            int alignedHeight = height;
            if (height % 16 != 0) {
                // Height is rounded up to a multiple of 16, so 1080 becomes 1088; exact multiples
                // such as 720 are kept.
                alignedHeight = (height / 16 + 1) * 16;
            }
            videoBuilder.setAlignedHeight(alignedHeight);
            return this;
        }
    }
}
