/*
 * Mutable holder that carries one play's components from LivePlayer.setupPlayer to a BasePlayer
 * subclass. The with* setters assign a field and return this so they can be chained, and the
 * getters hand the same references back to the BasePlayer constructor. LivePlayer keeps one
 * instance for its lifetime and overwrites the fields on each play, so values from a previous play
 * remain until replaced. release detaches the components that hold the listener when the callback
 * is removed.
 */
package app.player;

import android.content.Context;
import android.os.Handler;

import app.drm.DrmConfig;
import app.playback.events.BandwidthReportingListener;
import app.playback.events.MediaLoadErrorListener;
import app.playback.events.PlaybackEventReporter;
import app.playback.events.PlaybackStats;
import app.ui.Tag;
import app.ui.ViewerOptionsBuilder;

import com.google.android.exoplayer2.audio.AudioProcessor;

public class PlayerConfig {
    public PlaybackEventReporter statsListener;
    public ViewerOptionsBuilder playerParams;
    public Context context;
    public PlaybackStats playerInfo;
    public BandwidthReportingListener bufferSource;
    public DrmConfig drmConfig;
    public MediaLoadErrorListener eventSink;
    public Tag playerListener;
    public Handler handler;
    public String url;
    public int playType;
    public LivePlayer livePlayer;
    public AudioProcessor audioProcessor;

    public PlaybackEventReporter getStatsListener() {
        return statsListener;
    }

    public AudioProcessor getAudioProcessor() {
        return audioProcessor;
    }

    public ViewerOptionsBuilder getPlayerParams() {
        return playerParams;
    }

    public Context getContext() {
        return context;
    }

    public BandwidthReportingListener getBufferSource() {
        return bufferSource;
    }

    public Tag getPlayerListener() {
        return playerListener;
    }

    public DrmConfig getDrmConfig() {
        return drmConfig;
    }

    public MediaLoadErrorListener getEventSink() {
        return eventSink;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getPlayType() {
        return playType;
    }

    public String getUrl() {
        return url;
    }

    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    public PlaybackStats getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Called from LivePlayer.setListener when the callback is set to null. Each component is
     * checked for null first, so calling this before any setupPlayer does nothing.
     */
    public void release() {
        if (playerInfo != null) {
            playerInfo.flush();
        }
        if (bufferSource != null) {
            bufferSource.clearListener();
        }
        if (eventSink != null) {
            eventSink.clearListener();
        }
        if (statsListener != null) {
            statsListener.clearCallbacks();
        }
    }

    public PlayerConfig withStatsListener(PlaybackEventReporter statsListener) {
        this.statsListener = statsListener;
        return this;
    }

    public PlayerConfig withPlayerParams(ViewerOptionsBuilder playerParams) {
        this.playerParams = playerParams;
        return this;
    }

    public PlayerConfig withContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * This listener becomes BasePlayer.bufferSource, whose bandwidth feeds getBufferDurationMs and
     * the data source factories.
     */
    public PlayerConfig withBufferSource(BandwidthReportingListener bufferSource) {
        this.bufferSource = bufferSource;
        return this;
    }

    public PlayerConfig withDrmConfig(DrmConfig drmConfig) {
        this.drmConfig = drmConfig;
        return this;
    }

    public PlayerConfig withEventSink(MediaLoadErrorListener eventSink) {
        this.eventSink = eventSink;
        return this;
    }

    public PlayerConfig withPlayerListener(Tag playerListener) {
        this.playerListener = playerListener;
        return this;
    }

    public PlayerConfig withHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * url and playType are always stored in one call, which keeps the pair from the same
     * startPlay.
     */
    public PlayerConfig withUrl(String url, int playType) {
        this.url = url;
        this.playType = playType;
        return this;
    }

    public PlayerConfig withLivePlayer(LivePlayer livePlayer) {
        this.livePlayer = livePlayer;
        return this;
    }

    /**
     * The PlaybackStats given here becomes BasePlayer.mediaInfo, the source of most of the
     * reported stats.
     */
    public PlayerConfig withPlayerInfo(PlaybackStats playerInfo) {
        this.playerInfo = playerInfo;
        return this;
    }

}
