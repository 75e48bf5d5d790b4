/*
 * Supplies LivePlayer with ExoPlayer building blocks for playType 0 and 1: a renderers factory, a
 * load control, an analytics listener and a progressive media source for the configured url. Each
 * getter builds its object on the first call and caches it in a field, so one instance always
 * hands out the same objects. The first time the media source is built, it also pulls in the data
 * source factory and the extractors factory.
 */
package app.player;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class CachedPlayer extends BasePlayer {

    public MediaSource mediaSource;
    public RenderersFactory renderersFactory;
    public DefaultLoadControl loadControl;
    public ExtractorsFactory extractorsFactory;
    public DataSource.Factory mediaSourceFactory;

    public CachedPlayer(PlayerConfig config) {
        super(config);
    }

    @Override
    public AnalyticsListener getRenderer() {
        // The shared PlaybackEventReporter from the config also serves as the player's analytics
        // listener.
        return this.statsListener;
    }

    @Override
    public LoadControl getSurface() {
        if (this.loadControl == null) {
            this.loadControl = new DefaultLoadControl();
        }
        return this.loadControl;
    }

    @Override
    public MediaSource getMediaClock() {
        // Built once from the url copied at construction. A new url needs a new CachedPlayer,
        // which LivePlayer.setupPlayer creates on every play.
        if (this.mediaSource == null) {
            ProgressiveMediaSource.Factory factory =
                    new ProgressiveMediaSource.Factory(
                            this.createDataSourceFactory(),
                            this.getExtractorsFactory());
            factory.f(drmConfig);
            this.mediaSource = factory.c(
                    Uri.parse(url));
            // The handler and eventSink copied from the config are handed to the new source before
            // it is returned.
            this.mediaSource.d(this.handler, this.eventSink);
        }
        return this.mediaSource;
    }

    @Override
    public RenderersFactory getStreamSource() {
        if (this.renderersFactory == null) {
            this.renderersFactory = new DefaultRenderersFactory(this.context);
        }
        return this.renderersFactory;
    }

    /**
     * Every playType gets a data source factory. Only playType 1 attaches bufferSource to it.
     */
    public DataSource.Factory createDataSourceFactory() {
        if (this.mediaSourceFactory == null) {
            // Reads playType from the shared config rather than this.playType; both hold the same
            // value when the factory is first built during startPlay. Any other type passes a null
            // transfer listener, which DefaultDataSourceFactory accepts.
            this.mediaSourceFactory =
                    new DefaultDataSourceFactory(
                            this.context,
                            Util.getUserAgent(this.context, "demoMediaPlayer"),
                            config.getPlayType() == 1 ? bufferSource : null);
        }
        return this.mediaSourceFactory;
    }

    public ExtractorsFactory getExtractorsFactory() {
        if (this.extractorsFactory == null) {
            this.extractorsFactory = new DefaultExtractorsFactory();
        }
        return this.extractorsFactory;
    }
}
