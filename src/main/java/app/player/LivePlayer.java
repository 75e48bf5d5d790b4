/*
 * Drives one ExoPlayer instance for a video view. startPlay normalises the url, fills the shared
 * PlayerConfig, picks CachedPlayer or StreamPlayer by playType and builds a SimpleExoPlayer from
 * that object's factories. setVideoView and setConfig or applyConfig must be called first,
 * otherwise startPlay returns -2. While a play is active, StatsTask and ProgressTask repost
 * themselves on a main-looper Handler and send Bundles to the BundleCallback listener, and
 * cancelTasks ends both chains. restartAt and switchDecoder rebuild a play by stopping and
 * starting again with the saved url and playType.
 */
package app.player;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import app.drm.DrmConfig;
import app.playback.events.BandwidthReportingListener;
import app.playback.events.MediaLoadErrorListener;
import app.playback.events.NoOpListener;
import app.playback.events.PlaybackEventReporter;
import app.playback.events.PlaybackStats;
import app.stats.SystemStats;
import app.ui.BundleCallback;
import app.ui.ViewerOptions;
import app.ui.ViewerOptionsBuilder;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;

import com.google.android.exoplayer2.util.Clock;

import h7.v_2;
import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import i5.q1_2;
import i5.r1_2;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

import java.lang.ref.WeakReference;
import java.util.List;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;

public class LivePlayer {

    /**
     * Log tag; the constants after it are Bundle keys for the stats and progress events.
     */
    public static final String SSZ_MEDIA_PLAYER = "SSZLivePlayerImpl";
    protected static final String NET_SPEED = "NET_SPEED";
    protected static final String SERVER_IP = "SERVER_IP";
    protected static final String AUDIO_PLAY_INFO = "AUDIO_PLAY_INFO";
    protected static final String AUDIO_CACHE = "AUDIO_CACHE";
    protected static final String AUDIO_BITRATE = "AUDIO_BITRATE";
    protected static final String VIDEO_FPS = "VIDEO_FPS";
    protected static final String VIDEO_GOP = "VIDEO_GOP";
    protected static final String VIDEO_WIDTH = "VIDEO_WIDTH";
    protected static final String VIDEO_HEIGHT = "VIDEO_HEIGHT";
    protected static final String VIDEO_BITRATE = "VIDEO_BITRATE";
    protected static final String VIDEO_DROP = "VIDEO_DROP";
    protected static final String VIDEO_PLAY_INFO = "VIDEO_PLAY_INFO";
    protected static final String CPU_USAGE = "CPU_USAGE";
    protected static final String NET_JITTER = "NET_JITTER";
    /**
     * Keys for event payloads: progress and duration in seconds and in milliseconds, plus two
     * generic parameters that resumePlayback fills with width and height.
     */
    protected static final String KEY_PARAM1 = "EVT_PARAM1";
    protected static final String KEY_PARAM2 = "EVT_PARAM2";
    protected static final String KEY_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    protected static final String KEY_PLAY_DURATION = "EVT_PLAY_DURATION";
    protected static final String KEY_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    protected static final String KEY_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    protected static final String KEY_PLAYABLE_DURATION_MS = "EVT_PLAYABLE_DURATION_MS";
    public Context context;
    public SimpleExoPlayer player;
    public PlayerConfig config;
    public BasePlayer playerImpl;
    public BundleCallback listener;
    public SSZMediaVideoPlayerView videoView;
    public int renderMode;
    public int rotation;
    /**
     * Stored as the setVolume value divided by 100, so setVolume(50) stores 0.5f. It is passed to
     * c1 on each new player and by setMuted(false).
     */
    public float volume = 1.0f;
    /**
     * Passed to each new player; setupPlayer forces it to true for playType 0 and 1.
     */
    public boolean playWhenReady = true;
    public StatsTask statsTask;
    public ProgressTask progressTask;
    public Handler handler;
    /**
     * Holds the url after formatUrl. stopPlay sets it to null, which lets the same url be started
     * again.
     */
    public String currentUrl;
    public int playType;
    /**
     * Viewer options. startPlay returns -2 while this is null, and applyConfig never leaves it
     * null.
     */
    public ViewerOptionsBuilder liveConfig;
    /**
     * elapsedRealtime of the last pause taken while playing, or 0 when none is pending;
     * resumePlayback consumes it.
     */
    public long lastPauseTime;

    public LivePlayer(Context context) {
        // Both tasks hold only a weak reference to this object, so a post still queued on the
        // handler does not keep it reachable.
        this.statsTask = new StatsTask(this);
        this.progressTask = new ProgressTask(this);
        this.context = context;
        this.config = new PlayerConfig();
        // Uses the main looper, so stats, progress and the resume event all run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(BundleCallback listener) {
        this.listener = listener;
        // Clearing the callback also clears the listeners of the components held by the config.
        if (this.config != null && this.listener == null) {
            this.config.release();
        }
    }

    public void setVideoView(SSZMediaVideoPlayerView view) {
        this.videoView = view;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
        // Applied now when a view exists; startPlay applies the stored mode again to each new
        // player.
        if (videoView != null) {
            videoView.setRenderMode(mode);
        }
    }

    public void setVolume(int volume) {
        // Float division by 100.0f: 50 gives 0.5f and 100 gives 1.0f. The value is kept even
        // without a player, so the next startPlay uses it.
        this.volume = volume / 100.0f;
        if (this.player != null) {
            this.player.c1(this.volume);
        }
    }

    /**
     * Returns 0 once a player is built. Returns -1 for an empty url or one equal to the current
     * url ignoring case, and -2 when videoView, context or liveConfig is missing.
     */
    public int startPlay(String rawUrl, int playType) {
        Log.d(SSZ_MEDIA_PLAYER, "video-mPlayer startPlay " + this);
        if (TextUtils.isEmpty(rawUrl)) {
            Log.e(SSZ_MEDIA_PLAYER, "start play error when url is empty " + this);
            return -1;
        } else {
            boolean isPlaying = isPlaying();
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.equalsIgnoreCase(rawUrl)) {
                Log.e("SSZLivePlayer", "start play error when new url is the same with old url  " + this);
                return -1;
            } else {
                // A playing player goes through stopPlay, which also cancels the tasks and hides
                // the surface. An idle player only gets R0 and stays assigned until a new one
                // replaces it.
                if (isPlaying) {
                    stopPlay(false);
                } else if (this.player != null) {
                    this.player.R0();
                }
                Log.d("SSZLivePlayerImpl", "===========================================================================================================================================================");
                Log.d("SSZLivePlayerImpl", "===========================================================================================================================================================");
                Log.d("SSZLivePlayerImpl", "=====  StartPlay url = " + rawUrl + " playType = " + playType + " SDKVersion =  ,     ======");
                Log.d("SSZLivePlayerImpl", "===========================================================================================================================================================");
                Log.d("SSZLivePlayerImpl", "===========================================================================================================================================================");
                // currentUrl and playType must be set before setupPlayer, because withUrl copies
                // them into the config that the media source reads.
                this.currentUrl = formatUrl(rawUrl);
                this.playType = playType;
                if (videoView != null && context != null && liveConfig != null) {
                    // setupPlayer must run first, because the builder below takes its renderers
                    // factory, load control and bandwidth meter from the new playerImpl.
                    setupPlayer();
                    SimpleExoPlayer.Builder factory = new SimpleExoPlayer.Builder(context, playerImpl.getStreamSource(), new DefaultTrackSelector(context), null, playerImpl.getSurface(), playerImpl.getExoPlayer(), new AnalyticsCollector(Clock.a));
                    this.player = factory.x();
                    this.player.a1(false);
                    // Each callback forwards to a static helper of v_2, r1_2 or q1_2, passing this
                    // listener first.
                    this.player.B0(new Player.e_2() {
                        @Override
                        @Deprecated
                        public void V(int first, int second, int third, float ratio) {
                            v_2.b(this, first, second, third, ratio);
                        }

                        @Override
                        public void g(int value) {
                            r1_2.n(this, value);
                        }

                        @Override
                        public void G(TrackGroupArray trackGroup, TrackSelectionArray trackSelection) {
                            r1_2.w(this, trackGroup, trackSelection);
                        }

                        @Override
                        public void k(List<Metadata> list) {
                            r1_2.t(this, list);
                        }

                        @Override
                        public void o(Player.b value) {
                            r1_2.a(this, value);
                        }

                        @Override
                        public void d(PlaybackParameters value) {
                            r1_2.l(this, value);
                        }

                        @Override
                        public void k0(n5.b value) {
                            r1_2.c(this, value);
                        }

                        @Override
                        public void x(int value, boolean flag) {
                            r1_2.d(this, value, flag);
                        }

                        @Override
                        @Deprecated
                        public void T(boolean flag, int value) {
                            q1_2.m(this, flag, value);
                        }

                        @Override
                        public void t(MediaMetadata value) {
                            r1_2.i(this, value);
                        }

                        @Override
                        @Deprecated
                        public void J(int value) {
                            q1_2.n(this, value);
                        }

                        @Override
                        public void a(boolean flag) {
                            r1_2.s(this, flag);
                        }

                        @Override
                        public void Q(float value) {
                            r1_2.y(this, value);
                        }

                        @Override
                        public void m0(boolean flag) {
                            r1_2.g(this, flag);
                        }

                        @Override
                        @Deprecated
                        public void O() {
                            q1_2.q(this);
                        }

                        @Override
                        public void L(ExoPlaybackException exoPlaybackException) {
                            r1_2.o(this, exoPlaybackException);
                        }

                        @Override
                        public void e(int value) {
                            r1_2.r(this, value);
                        }

                        @Override
                        public void w(Metadata value) {
                            r1_2.j(this, value);
                        }

                        @Override
                        public void p(Timeline value, int extra) {
                            r1_2.v(this, value, extra);
                        }

                        @Override
                        public void f(Player.PositionInfo first, Player.PositionInfo second, int extra) {
                            r1_2.p(this, first, second, extra);
                        }

                        @Override
                        public void I(int first, int second) {
                            r1_2.u(this, first, second);
                        }

                        @Override
                        @Deprecated
                        public void X(Timeline value, @Nullable Object payload, int extra) {
                            q1_2.t(this, value, payload, extra);
                        }

                        @Override
                        @Deprecated
                        public void h(boolean flag) {
                            q1_2.e(this, flag);
                        }

                        @Override
                        public void d0(boolean flag, int value) {
                            r1_2.k(this, flag, value);
                        }

                        @Override
                        public void R(Player source, Player.d value) {
                            r1_2.e(this, source, value);
                        }

                        @Override
                        public void r(int value) {
                            r1_2.m(this, value);
                        }

                        @Override
                        public void Y(@Nullable MediaItem value, int extra) {
                            r1_2.h(this, value, extra);
                        }

                        @Override
                        public void B(List<Cue> list) {
                            r1_2.b(this, list);
                        }

                        @Override
                        public void c(VideoSize value) {
                            r1_2.x(this, value);
                        }

                        @Override
                        public void z() {
                            r1_2.q(this);
                        }

                        @Override
                        public void M(boolean flag) {
                            r1_2.f(this, flag);
                        }
                    });
                    // The analytics listener and the media source both come from playerImpl; the
                    // media source is built at this point for the url set above.
                    this.player.y0(this.playerImpl.getRenderer());
                    this.player.P0(this.playerImpl.getMediaClock());
                    this.player.j(playWhenReady);
                    // When flip is enabled, this passes 1 to Y0, the same value setRepeatMode
                    // passes when enabled.
                    if (liveConfig.isFlipEnabled()) {
                        this.player.Y0(1);
                    }
                    this.player.c1(volume);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setPlayer(player);
                    videoView.setRenderMode(this.renderMode);
                    videoView.setRenderRotation(rotation);
                    return 0;
                }
                return -2;
            }
        }
    }

    /**
     * Gathers one stats snapshot, sends it through listener.onResult, then reposts statsTask for
     * 2000 ms later, so the chain runs until cancelTasks removes it. playerImpl is used unchecked,
     * so a play must have reached setupPlayer.
     */
    public final void reportStats() {
        Bundle evt = new Bundle();
        evt.putInt(NET_SPEED, (int) SystemStats.getNetSpeed(context));
        evt.putInt(VIDEO_FPS, playerImpl.getVideoFps());
        evt.putInt(VIDEO_GOP, playerImpl.getAudioChannels());
        // Both rates are divided by 1000 and truncated, so 2,500,000.0 becomes 2500.
        evt.putInt(VIDEO_BITRATE, (int) (playerImpl.getFrameRate() / 1000.0f));
        evt.putInt(AUDIO_BITRATE, (int) (playerImpl.getVolume() / 1000.0f));
        // Drop count, audio cache and server ip are always sent as fixed values.
        evt.putInt(VIDEO_DROP, 0);
        evt.putInt(AUDIO_CACHE, 0);
        evt.putCharSequence(SERVER_IP, "");
        evt.putCharSequence(CPU_USAGE, SystemStats.getCpuUsage() + "%");
        evt.putInt(VIDEO_WIDTH, playerImpl.getVideoWidth());
        evt.putInt(VIDEO_HEIGHT, playerImpl.getVideoHeight());
        evt.putString(AUDIO_PLAY_INFO, playerImpl.getAudioInfo());
        evt.putString(VIDEO_PLAY_INFO, playerImpl.getVideoInfo());
        evt.putInt(NET_JITTER, playerImpl.getBufferDurationMs());
        if (listener != null) {
            listener.onResult(evt);
        }
        if (handler != null) {
            handler.postDelayed(statsTask, 2000L);
        }
    }

    /**
     * Returns 0 when a player existed and -1 otherwise. In the -1 case, currentUrl and any queued
     * tasks are left as they are.
     */
    public int stopPlay(boolean clearLastImage) {
        if (player != null) {
            player.R0();
            cancelTasks();
            if (videoView != null) {
                videoView.setSurfaceHidden(clearLastImage);
            }
            // Dropping the player stops reportProgress from rescheduling, and clearing currentUrl
            // lets the same url be passed to startPlay again.
            player = null;
            currentUrl = null;
            return 0;
        }
        return -1;
    }

    /**
     * Sends position and duration to the listener, then reposts progressTask after liveConfig's
     * hide delay, or after 500 ms without a config. The chain stops once player is null, since the
     * repost sits inside the null check.
     */
    public final void reportProgress() {
        if (player != null) {
            long bufferedEstimate = player.G0();
            long currentPosition = player.getCurrentPosition();
            long duration = player.I0();
            // Skip the report while the duration is still unset
            if (listener != null && duration != -9223372036854775807L) {
                Bundle evt = new Bundle();
                // Seconds use integer division, so 90,500 ms gives 90.
                evt.putInt(KEY_PLAY_PROGRESS, (int) (currentPosition / 1000L));
                evt.putInt(KEY_PLAY_DURATION, (int) (duration / 1000L));
                evt.putInt(KEY_PLAY_PROGRESS_MS, (int) currentPosition);
                evt.putInt(KEY_PLAY_DURATION_MS, (int) duration);
                // The value from G0 is sent as the playable duration.
                evt.putInt(KEY_PLAYABLE_DURATION_MS, (int) bufferedEstimate);
                listener.onEvent(2005, evt);
            }
            if (handler != null) {
                handler.postDelayed(progressTask, liveConfig != null ? liveConfig.getHideDelay() : 500L);
            }
        }
    }

    // Percent-encodes unsafe characters of http URLs; a URL that is already encoded is returned unchanged
    public final String formatUrl(String url) {
        // Only urls starting with http are encoded; any other url is just trimmed.
        if (url.startsWith("http")) {
            try {
                byte[] bytes = url.getBytes("UTF-8");
                StringBuilder builder = new StringBuilder(bytes.length);
                for (int i = 0; i < bytes.length; ++i) {
                    int b = bytes[i];
                    // Java bytes are signed, so UTF-8 bytes above 127 arrive negative. For
                    // example, -61 plus 256 gives 195, written as %C3.
                    if (b < 0) {
                        b += 256;
                    }
                    // Printable ASCII passes through except double quote, percent, angle brackets,
                    // square and curly brackets, backslash, caret, backtick and vertical bar.
                    // Space, control and non-ASCII bytes are encoded, so a space becomes %20.
                    if (b > 32 && b < 127 && b != 34 && b != 37 && b != 60 && b != 62 && b != 91 && b != 125 && b != 92 && b != 93 && b != 94 && b != 96 && b != 123 && b != 124) {
                        builder.append((char) b);
                    } else {
                        if (b == 37) {
                            Log.w("SSZLivePlayer", "传入URL\u5df2\u8f6c\u7801");
                            // A percent sign anywhere ends the scan and returns the input
                            // unchanged, without the trim applied below.
                            return url;
                        }
                        builder.append(String.format("%%%02X", b));
                    }
                }
                url = builder.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return url.trim();
    }

    /**
     * Removes any queued stats and progress posts; stopPlay calls this.
     */
    public void cancelTasks() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.statsTask);
            this.handler.removeCallbacks(this.progressTask);
        }
    }

    /**
     * Both tasks are removed before reposting, so repeated calls never run two chains. The first
     * stats report comes after 2500 ms; progress reports run only in VOD mode.
     */
    public final void scheduleTasks() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.statsTask);
            this.handler.postDelayed(this.statsTask, 2500L);
            if (isVodMode()) {
                this.handler.removeCallbacks(this.progressTask);
                this.handler.postDelayed(this.progressTask, this.liveConfig != null ? this.liveConfig.getHideDelay() : 500L);
            }
        }
    }

    public float getPosition() {
        // Current position in milliseconds widened to float, or 0 without a player.
        return (this.player != null) ? this.player.getCurrentPosition() : 0.0f;
    }

    public int selectTrack(int index) {
        return (this.player != null) ? this.player.K0(index) : -1;
    }

    /**
     * Refills the shared PlayerConfig with fresh listener objects bound to the current handler and
     * listener. It then builds the matching BasePlayer, whose constructor copies those references.
     */
    public final void setupPlayer() {
        this.config.withContext(this.context).withPlayerParams(this.liveConfig).withLivePlayer(this).withBufferSource(new BandwidthReportingListener(this.handler, this.listener)).withEventSink(new MediaLoadErrorListener(this.listener, this)).withHandler(this.handler).withPlayerInfo(new PlaybackStats(this.handler, this.listener)).withDrmConfig(new DrmConfig(this.liveConfig)).withStatsListener(new PlaybackEventReporter(this.listener, this)).withUrl(this.currentUrl, this.playType).withPlayerListener(new NoOpListener(this.handler, this.listener));
        // playType 0 and 1 take CachedPlayer and force playWhenReady on. Every other value,
        // including 4, takes StreamPlayer and keeps the current playWhenReady.
        if (this.playType == 0 || this.playType == 1) {
            this.playerImpl = new CachedPlayer(this.config);
            this.playWhenReady = true;
        } else {
            this.playerImpl = new StreamPlayer(this.config);
        }
    }

    public final boolean isHuaweiDevice() {
        // True only for one manufacturer and model pair, both compared ignoring case; applyConfig
        // uses this to force scaling on.
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") && Build.MODEL.equalsIgnoreCase("Che2-TL00");
    }

    public boolean isRtmpStream() {
        return this.playType == 3;
    }

    public boolean isVodMode() {
        // Matches the types that setupPlayer sends to CachedPlayer, and only these get progress
        // reports.
        return this.playType == 1 || this.playType == 0;
    }

    public boolean isPlaying() {
        return (this.player != null) && this.player.N();
    }

    public boolean isRealtimeMode() {
        // playType 4 is neither realtime nor VOD.
        return this.playType == 2 || this.playType == 3 || this.playType == 5 || this.playType == 6;
    }

    /**
     * Restarts both report chains, then calls pausePlayback, which resets the collected stats.
     * playerImpl must already exist.
     */
    public void resume() {
        scheduleTasks();
        playerImpl.pausePlayback();
    }

    /**
     * Passes false to j in both branches. Only a pause taken while playing records the time that
     * resumePlayback later skips forward by.
     */
    public void pause() {
        if (player != null) {
            if (isPlaying()) {
                player.j(false);
                lastPauseTime = SystemClock.elapsedRealtime();
            } else {
                player.j(false);
            }
        }
    }

    public void onSeeked() {

    }

    /**
     * url and playType are saved before stopPlay clears currentUrl. The new player is used
     * unchecked, so startPlay must return 0. The seek passes position + 1 to P, the same call
     * seekTo uses.
     */
    public void restartAt(long position) {
        String url = this.currentUrl;
        int playType = this.playType;
        this.stopPlay(true);
        this.startPlay(url, playType);
        this.player.P(position + 1);
    }

    /**
     * Each flag is only ever switched on here, and a restart happens only when one changed, so a
     * repeat call with the same choice does nothing. useScale true sets the scale flag and false
     * sets the grid flag. The play is then rebuilt, moved to currentPosition when that is
     * positive, and event 3901 is sent. liveConfig must be set.
     */
    public void switchDecoder(boolean useScale, int currentPosition) {
        boolean needsRestart = false;
        if (useScale) {
            if (!this.liveConfig.isScaleEnabled()) {
                this.liveConfig.setScaleEnabled(true);
                needsRestart = true;
            }
        } else if (!this.liveConfig.isGridVisible()) {
            this.liveConfig.setGridVisible(true);
            needsRestart = true;
        }
        if (needsRestart) {
            String url = this.currentUrl;
            int playType = this.playType;
            this.stopPlay(true);
            this.startPlay(url, playType);
            if (currentPosition > 0) {
                this.seekTo(currentPosition, false);
            }
            if (this.listener != null) {
                this.listener.onEvent(3901, null);
            }
        }
    }

    /**
     * In VOD after a timed pause, jumps ahead by the pause length. For example, paused at 10,000
     * ms and resumed 3,000 ms later, it seeks to 13,000 ms.
     */
    public void resumePlayback() {
        if (player != null) {
            player.j(true);
            if (isVodMode() && lastPauseTime > 0) {
                final long pauseDuration = SystemClock.elapsedRealtime() - lastPauseTime;
                player.P(player.getCurrentPosition() + pauseDuration);
                if (handler != null) {
                    // Posted rather than sent directly, so the width and height event with code
                    // 2009 goes out on the handler's thread after this call returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (LivePlayer.this.playerImpl != null && LivePlayer.this.listener != null) {
                                Bundle params = new Bundle();
                                params.putInt(LivePlayer.KEY_PARAM1, LivePlayer.this.playerImpl.getVideoWidth());
                                params.putInt(LivePlayer.KEY_PARAM2, LivePlayer.this.playerImpl.getVideoHeight());
                                LivePlayer.this.listener.onEvent(2009, params);
                            }
                        }
                    });
                }
                // Reset so a later resume without a new pause does not seek again. In non-VOD
                // modes the stored time is left in place.
                lastPauseTime = 0L;
            }
        }
    }

    /**
     * Ignored without a player; switchDecoder calls this with fromUser false.
     */
    public void seekTo(long position, boolean fromUser) {
        if (this.player != null) {
            this.player.P(position);
            if (fromUser) {
                onSeeked();
            }
        }
    }

    public void setConfig(ViewerOptions liveConfig) {
        ViewerOptionsBuilder config = ViewerOptionsBuilder.fromOptions(liveConfig);
        this.applyConfig(config);
    }

    public void applyConfig(ViewerOptionsBuilder config) {
        this.liveConfig = config;
        // A null config is replaced by a default builder, so liveConfig is never null after this
        // call.
        if (this.liveConfig == null) {
            this.liveConfig = new ViewerOptionsBuilder();
        }
        if (this.isHuaweiDevice()) {
            this.liveConfig.setScaleEnabled(true);
        }
    }

    public void setRepeatMode(boolean enabled) {
        if (this.player != null) {
            this.player.Y0(enabled ? 1 : 0);
        }
    }

    public void setMuted(boolean muted) {
        if (this.player != null) {
            // Muting passes 0 and leaves this.volume untouched, so unmuting restores the level
            // last set by setVolume.
            this.player.c1(muted ? 0.0f : this.volume);
        }
    }

    /**
     * Runs reportProgress on the handler; through the weak owner, a queued run does nothing once
     * the LivePlayer is gone.
     */
    public static class ProgressTask implements Runnable {
        public WeakReference<LivePlayer> owner;

        public ProgressTask(LivePlayer player) {
            this.owner = new WeakReference<>(player);
        }

        @Override
        public void run() {
            if (this.owner != null) {
                LivePlayer player = this.owner.get();
                if (player != null) {
                    player.reportProgress();
                }
            }
        }
    }

    /**
     * Runs reportStats on the handler; like ProgressTask, it does nothing once its LivePlayer has
     * been collected.
     */
    public static class StatsTask implements Runnable {
        public WeakReference<LivePlayer> owner;

        public StatsTask(LivePlayer player) {
            this.owner = new WeakReference<>(player);
        }

        @Override
        public void run() {
            if (this.owner != null) {
                LivePlayer player = this.owner.get();
                if (player != null) {
                    player.reportStats();
                }
            }
        }
    }
}
