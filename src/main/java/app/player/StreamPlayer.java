/*
 * Supplies LivePlayer with ExoPlayer building blocks for every playType other than 0 and 1, using
 * the same build-once getters as CachedPlayer. The data source factory is where it differs:
 * bufferSource is always attached, and for playType 5 that factory is wrapped by
 * DataSourceFactories. The media source is built from the url copied from PlayerConfig at
 * construction and is reused for the life of the instance.
 */
package app.player;

import android.net.Uri;

import app.media.datasource.DataSourceFactories;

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

public class StreamPlayer extends BasePlayer {

    public MediaSource mediaSource;
    public RenderersFactory renderersFactory;
    public LoadControl loadControl;
    public ExtractorsFactory extractorsFactory;
    public DataSource.Factory mediaSourceFactory;

    public StreamPlayer(PlayerConfig playerConfig) {
        super(playerConfig);
    }

    @Override
    public AnalyticsListener getRenderer() {
        // The same PlaybackEventReporter from the config serves as the player's analytics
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
        // Built once on first request, so a new url needs a new StreamPlayer, which setupPlayer
        // creates on every play.
        if (this.mediaSource == null) {
            ProgressiveMediaSource.Factory factory =
                    new ProgressiveMediaSource.Factory(
                            this.createDataSourceFactory(),
                            this.getExtractorsFactory());
            factory.f(drmConfig);
            this.mediaSource = factory.c(
                    Uri.parse(url));
            this.mediaSource.d(this.handler, this.eventSink);
        }
        return this.mediaSource;
    }

    @Override
    public RenderersFactory getStreamSource() {
        if (this.renderersFactory == null) {
            this.renderersFactory = new DefaultRenderersFactory(context);
        }
        return this.renderersFactory;
    }

    public DataSource.Factory createDataSourceFactory() {
        // Created on first use, so the wrap decision is taken once. playType is the value copied
        // from the config when this instance was built.
        if (this.mediaSourceFactory == null) {
            DefaultDataSourceFactory factory =
                    new DefaultDataSourceFactory(
                            this.context,
                            Util.getUserAgent(this.context, "demoMediaPlayer"),
                            bufferSource);
            // Only playType 5 wraps the default factory with the context; playType 2 or 3, for
            // example, use the DefaultDataSourceFactory as it is.
            this.mediaSourceFactory =
                    (this.playType == 5)
                            ? DataSourceFactories.wrap(context, factory)
                            : factory;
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
