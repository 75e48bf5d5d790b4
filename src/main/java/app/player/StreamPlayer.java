package app.player;

import android.net.Uri;

import app.media.datasource.DataSourceFactories;

import app.media.datasource.n_2;
import app.media.datasource.t_2;

import g7.o0_2;

import i5.a2_2;
import i5.f1_2;
import i5.u0_2;
import i5.w0_2;

import j5.g1_2;

import l6.e0_2;
import l6.k0_2;

import p5.h_2;
import p5.o;

/**
 * Player parts for every playType other than 0 and 1, chosen by LivePlayer.setupPlayer. Each part
 * is created on first request and then cached.
 */
public class StreamPlayer extends BasePlayer {

    public e0_2 mediaSource;
    public a2_2 renderersFactory;
    public f1_2 loadControl;
    public o extractorsFactory;
    public n_2.a mediaSourceFactory;

    public StreamPlayer(PlayerConfig playerConfig) {
        super(playerConfig);
    }

    @Override
    public g1_2 getRenderer() {
        return this.statsListener;
    }

    @Override
    public f1_2 getSurface() {
        if (this.loadControl == null) {
            this.loadControl = new u0_2();
        }
        return this.loadControl;
    }

    /**
     * Built once from the URL and DRM config captured at construction. The handler and eventSink
     * are attached to the new source.
     */
    @Override
    public e0_2 getMediaClock() {
        if (this.mediaSource == null) {
            k0_2.b factory =
                    new k0_2.b(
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
    public a2_2 getStreamSource() {
        if (this.renderersFactory == null) {
            this.renderersFactory = new w0_2(context);
        }
        return this.renderersFactory;
    }

    /**
     * Unlike CachedPlayer, a factory is built for every play type. Only playType 5 wraps it
     * through DataSourceFactories.wrap; all others use it directly. The choice is made once, on
     * the first call.
     */
    public n_2.a createDataSourceFactory() {
        if (this.mediaSourceFactory == null) {
            t_2 factory =
                    new t_2(
                            this.context,
                            o0_2.d0(this.context, "demoMediaPlayer"),
                            bufferSource);
            this.mediaSourceFactory =
                    (this.playType == 5)
                            ? DataSourceFactories.wrap(context, factory)
                            : factory;
        }
        return this.mediaSourceFactory;
    }

    public o getExtractorsFactory() {
        if (this.extractorsFactory == null) {
            this.extractorsFactory = new h_2();
        }
        return this.extractorsFactory;
    }
}
