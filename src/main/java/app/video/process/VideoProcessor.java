/*
 * Plays a single render source through audio and video tasks, with the video task given a
 * PreviewRenderer. No output path or muxer is used. Pause, resume, seek and stop are passed to
 * every task in the list. startProcess reuses or creates a handler thread, builds a fresh
 * VideoProcessHandler, sets durations from the source and the audio range, then creates and starts
 * the tasks. Errors go to the listener only when one is set. The builder gathers the source,
 * range, renderer, effects and encoder settings.
 */
package app.video.process;

import android.content.Context;
import android.os.HandlerThread;

import java.util.concurrent.TimeUnit;
import com.dalveren.videorecorder.videoprocessor.VideoProcessException;

import java.util.ArrayList;
import java.util.List;

import app.color.ClearColor;
import app.gl.callback.RangeTask;
import render.RenderAction;
import app.render2.Effect;
import app.video.task.AudioTask;
import app.video.task.ProcessTask;
import app.video.task.VideoTask;
import media.AudioConfig;
import media.VideoConfig;
import preview.render.PreviewRenderer;

public class VideoProcessor implements Processor {
    private TranscodeListener callback;
    private PreviewRenderer listener;

    private AudioConfig audioConfig;
    private VideoConfig videoConfig;

    private RangeTask filter;
    private RenderAction source;
    private List<ProcessTask> tasks = new ArrayList<>();

    private VideoProcessHandler engine;
    private HandlerThread handlerThread;
    private Context context;
    /**
     * When true, rewind seeks every task to the start; otherwise rewind does nothing.
     */
    private boolean rewindOnStart = false;

    @Override
    public void cancel() {
    }

    @Override
    public void stop() {
        // Stops the tasks but keeps them in the list until the next initHandler clears it.
        for (int i = 0; i < tasks.size(); i++) {
            ProcessTask task = tasks.get(i);
            task.stop();
        }
    }

    @Override
    public void rewind() {
        if (rewindOnStart) {
            seekTo(0);
        }
    }

    public void pause() {
        for (int i = 0; i < tasks.size(); i++) {
            ProcessTask task = tasks.get(i);
            task.pause();
        }
    }

    public void resume() {
        for (int i = 0; i < tasks.size(); i++) {
            ProcessTask task = tasks.get(i);
            task.resume();
        }
    }

    public void seekTo(long ms) {
        // Tasks take microseconds, so 1500 ms is passed as 1,500,000.
        long us = TimeUnit.MILLISECONDS.toMicros(ms);
        for (int i = 0; i < tasks.size(); i++) {
            ProcessTask task = tasks.get(i);
            task.seekTo(us);
        }
    }

    private void initHandler() {
        // The thread is created when absent and reused until release, but a new handler is built on every call.
        tasks.clear();
        if (handlerThread == null) {
            handlerThread = new HandlerThread("VideoProcessMsgHandler");
            handlerThread.start();
        }
        engine = new VideoProcessHandler(handlerThread.getLooper(), this,
                callback);
    }

    private boolean prepareMetadata() {
        if (source != null) {
            // Video duration is the single source's own duration.
            videoConfig.updateDuration(source.getDuration());
        } else {
            return false;
        }
        if (filter != null) {
            audioConfig.updateDuration(filter.getWindowLength());
        }
        return true;
    }

    public void startProcess() {
        initHandler();
        if (prepareMetadata()) {
            try {
                videoConfig.handler = engine;
                engine.requestStart();
                // An audio task is created whenever a range is set; audioConfig.enabled is not
                // checked here.
                if (filter != null) {
                    AudioTask audioTask = new AudioTask(audioConfig, engine,
                            filter);
                    tasks.add(audioTask);
                } else {
                    engine.requestStart();
                }
                if (videoConfig.enabled) {
                    VideoTask videoTask = new VideoTask(videoConfig, listener,
                            engine, source);
                    tasks.add(videoTask);
                } else {
                    // With video disabled, requestAudioDone is sent in place of a video task.
                    engine.requestAudioDone();
                }
                for (int i = 0; i < tasks.size(); i++) {
                    ProcessTask processTask = tasks.get(i);
                    processTask.start();
                }
                engine.sendSuccess();
            } catch (Exception e) {
                // Failures only reach the listener; nothing is recorded and the handler thread
                // keeps running.
                if (callback != null) {
                    callback.onError(e, engine.getEncodedSize());
                }
            }
        } else {
            if (callback != null) {
                callback.onError(new VideoProcessException(
                        "VideoProcess-setupMetaData-failed,may the video is not corrent"),
                        engine.getEncodedSize());
            }
        }
    }

    @Override
    public void release() {
        // Quits the thread and releases each task, but the tasks stay in the list until the next
        // start clears it.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        for (int i = 0; i < tasks.size(); i++) {
            ProcessTask processTask = tasks.get(i);
            processTask.release();
        }
    }

    @Override
    public boolean close() {
        // There is no muxer to finish, so close always returns true.
        return true;
    }

    /**
     * Collects settings for a VideoProcessor; each setter returns the builder for chaining.
     */
    public static class ProcessorBuilder {

        private Context context;

        private AudioConfig.Builder audioBuilder = new AudioConfig.Builder();
        private VideoConfig.Builder videoBuilder = new VideoConfig.Builder();
        private List<Effect> audioFilters;
        private List<Effect> videoFilters;
        private RangeTask filter;

        private TranscodeListener callback;

        private RenderAction source;

        private PreviewRenderer listener;

        private boolean rewindOnStart = false;

        public VideoProcessor build() throws VideoProcessException {
            // Mirroring is always turned on for this path, and no setter here changes it.
            videoBuilder.setMirrored(true);
            videoBuilder.build();
            audioBuilder.build();
            // audioFilters are passed as overlays and videoFilters as layers.
            videoBuilder.setOverlays(audioFilters);
            videoBuilder.setLayers(videoFilters);
            VideoProcessor processor = new VideoProcessor();
            processor.audioConfig = audioBuilder.build();
            processor.videoConfig = videoBuilder.build();
            processor.context = context;
            processor.callback = callback;
            processor.source = source;
            processor.listener = listener;
            processor.filter = filter;
            processor.rewindOnStart = rewindOnStart;
            return processor;
        }

        public ProcessorBuilder setSource(RenderAction video) {
            source = video;
            return this;
        }

        public ProcessorBuilder setAudioChannelCount(int channelCount) {
            audioBuilder.setChannelCount(channelCount);
            return this;
        }

        public ProcessorBuilder setAudioEnabled(boolean enable) {
            audioBuilder.setEnabled(enable);
            return this;
        }

        public ProcessorBuilder setFilter(RangeTask filter1) {
            filter = filter1;
            return this;
        }

        public ProcessorBuilder setAudioSampleRate(int rate) {
            audioBuilder.setSampleRate(rate);
            return this;
        }

        public ProcessorBuilder setCallback(ClearColor clearColor) {
            // This sets the video clear-colour mode from a ClearColor; the listener is set through
            // setCallbackHandler.
            videoBuilder.setMode(clearColor);
            return this;
        }

        public ProcessorBuilder setContext(Context con) {
            context = con;
            audioBuilder.setContext(context);
            videoBuilder.setContext(context);
            return this;
        }

        public ProcessorBuilder setFastStart(boolean fastStart) {
            videoBuilder.setFastStart(fastStart);
            return this;
        }

        public ProcessorBuilder setWidth(int width) {
            int alignedWidth = width;
            // Width is rounded down to a multiple of 16, so 1000 becomes 992.
            if (width % 16 != 0) {
                alignedWidth = (width / 16) * 16;
            }
            videoBuilder.setAlignedWidth(alignedWidth);
            return this;
        }

        public ProcessorBuilder setCallbackHandler(TranscodeListener handler) {
            callback = handler;
            return this;
        }

        public ProcessorBuilder setRewind(boolean rewind) {
            rewindOnStart = rewind;
            return this;
        }

        public ProcessorBuilder setListener(PreviewRenderer listener1) {
            listener = listener1;
            return this;
        }

        public ProcessorBuilder setVerbose(boolean verbose) {
            videoBuilder.setVerbose(verbose);
            return this;
        }

        public ProcessorBuilder setVideoBitrate(int bitrateKb) {
            // The value is multiplied by 1024, so 1500 is set as 1,536,000.
            videoBuilder.setBitrate(bitrateKb * 1024);
            return this;
        }

        public ProcessorBuilder setHardwareDecode(boolean decode) {
            // The enabled flag decides whether startProcess creates a video task or sends
            // requestAudioDone.
            videoBuilder.setEnabled(decode);
            return this;
        }

        public ProcessorBuilder setFrameRate(int frameRate) {
            videoBuilder.setFrameRate(frameRate);
            return this;
        }

        public ProcessorBuilder setHeight(int height) {
            int alignedHeight = height;
            // Height is rounded up to a multiple of 16, so 500 becomes 512.
            if (height % 16 != 0) {
                alignedHeight = (height / 16 + 1) * 16;
            }
            videoBuilder.setAlignedHeight(alignedHeight);
            return this;
        }
    }
}
