/*
 * Holds the playback components taken from a PlayerConfig and turns them into the stats values
 * that LivePlayer reports. The constructor copies each component reference from the config once,
 * so the config must be fully filled before a subclass is built, and later changes to the config
 * are not seen here. Getters read the PlaybackStats or PlaybackEventReporter they copied and
 * return 0, 0.0f or an empty string when that source is null. CachedPlayer and StreamPlayer add
 * the ExoPlayer factory getters, while the bandwidth meter is made lazily here.
 */
package app.player;

import android.content.Context;
import android.os.Handler;

import app.drm.DrmConfig;
import app.playback.events.BandwidthReportingListener;
import app.playback.events.MediaLoadErrorListener;
import app.playback.events.PlaybackEventReporter;
import app.playback.events.PlaybackStats;
import app.ui.ViewerComponents;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public abstract class BasePlayer implements ViewerComponents {

    public BandwidthMeter exoPlayer;
    public PlayerConfig config;
    public PlaybackStats mediaInfo;
    public BandwidthReportingListener bufferSource;
    public MediaLoadErrorListener eventSink;
    public PlaybackEventReporter statsListener;
    public DrmConfig drmConfig;

    public Context context;
    public String url;
    public int playType;
    public Handler handler;

    public BasePlayer(PlayerConfig config) {
        this.config = config;
        this.mediaInfo = config.getPlayerInfo();
        this.bufferSource = this.config.getBufferSource();
        this.eventSink = this.config.getEventSink();
        this.statsListener = this.config.getStatsListener();
        this.drmConfig = this.config.getDrmConfig();
        this.context = this.config.getContext();
        this.config.getPlayerParams();
        this.url = this.config.getUrl();
        this.playType = this.config.getPlayType();
        this.handler = this.config.getHandler();
        this.config.getPlayerListener();
        this.config.getLivePlayer();
        this.config.getAudioProcessor();
    }

    @Override
    public float getVolume() {
        return (this.mediaInfo != null) ? this.mediaInfo.getRate() : 0.0f;
    }

    @Override
    public String getAudioInfo() {
        return (this.mediaInfo != null) ? this.mediaInfo.getAudioFormatInfo() : "";
    }

    public BandwidthMeter getExoPlayer() {
        // Created once from context and cached, so every call on this instance returns the same
        // meter; context must already have been copied by the constructor.
        if (this.exoPlayer == null) {
            this.exoPlayer = new DefaultBandwidthMeter.Builder(context).a();
        }
        return this.exoPlayer;
    }

    @Override
    public int getAudioChannels() {
        return (this.mediaInfo != null) ? this.mediaInfo.getPositionMs() : 0;
    }

    @Override
    public int getBufferDurationMs() {
        // Computes 8000 divided by the bandwidth, times the gap between last timestamp and average
        // latency, in float math, then truncates. For example, bandwidth 4000 and a gap of 1000
        // give 2.0 times 1000 = 2000. A zero bandwidth returns 0 before any division.
        int bandwidth = (this.bufferSource != null) ? this.bufferSource.getBandwidth() : 0;
        return (bandwidth != 0 && this.mediaInfo != null)
                ? ((int) ((8000.0f
                        / bandwidth)
                        * (this.mediaInfo.getLastTimestamp()
                                - this.mediaInfo.getAverageLatency())))
                : 0;
    }

    @Override
    public float getFrameRate() {
        return (this.mediaInfo != null) ? this.mediaInfo.getPeakRate() : 0.0f;
    }

    @Override
    public int getVideoFps() {
        // Adding 0.5 before rounding moves the value up: a minimum rate of 29.2 becomes 29.7 and
        // rounds to 30.
        return (this.mediaInfo != null) ? Math.round(this.mediaInfo.getMinRate() + 0.5f) : 0;
    }

    @Override
    public int getVideoHeight() {
        return (this.statsListener != null) ? this.statsListener.getVideoHeight() : 0;
    }

    @Override
    public String getVideoInfo() {
        return (this.mediaInfo != null) ? this.mediaInfo.getVideoFormatInfo() : "";
    }

    @Override
    public int getVideoWidth() {
        return (this.statsListener != null) ? this.statsListener.getVideoWidth() : 0;
    }

    @Override
    public void pausePlayback() {
        if (this.mediaInfo != null) {
            // LivePlayer.resume calls this, so resuming clears the stats collected so far.
            this.mediaInfo.reset();
        }
    }
}
