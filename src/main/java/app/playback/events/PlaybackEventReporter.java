/*
 * Listens to ExoPlayer analytics callbacks and maps the few it handles to numeric events; every
 * other callback calls a static method of f1_2, passing this and its own arguments. State carries
 * across callbacks: buffering time adds up between the buffering and ready cases of o,
 * awaitingFirstFrame limits 3902 to one send, and the last video size and format.u value are
 * cached. G cancels the monitor's tasks, when there is a monitor, before sorting the failure by
 * type. Events go out on the calling thread, except 3902, which runs through BackgroundExecutor.
 */
package app.playback.events;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;

import concurrent.BackgroundExecutor;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import j5.f1_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.player.LivePlayer;
import app.ui.BundleCallback;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.List;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Turns player callbacks into numeric events for listener and drives recovery on the LivePlayer:
 * cancelling tasks, switching decoders and resuming. Only the callbacks above the forwarding
 * section add behaviour.
 */
public class PlaybackEventReporter implements AnalyticsListener {
    /**
     * Set to null by clearListener. Handlers check it, or copy it and check the copy, before each
     * call, so once cleared, events are simply not sent.
     */
    public BundleCallback listener;
    /**
     * Several paths call it without a null check (the ready case of o, M, l0 and parts of G), so
     * those paths need it to be non-null.
     */
    public final LivePlayer monitor;
    /**
     * Cleared by the first call to l0 and never set back here, so 3902 is sent at most once per
     * instance.
     */
    public boolean awaitingFirstFrame = true;
    /**
     * 0 means no buffering period is open. The buffering case sets it and the ready case sets it
     * back to 0.
     */
    public long bufferStartTime = 0;
    /**
     * Grows by the length in ms of each closed buffering period; nothing in this class resets it.
     */
    public long totalBufferingTime = 0;
    /**
     * Last format.u value sent with 2011. Because it starts at -1, the first value other than -1
     * is reported.
     */
    public int audioSessionId = -1;
    public int videoWidth, videoHeight;

    public PlaybackEventReporter(BundleCallback callback, LivePlayer livePlayer) {
        this.listener = callback;
        this.monitor = livePlayer;
    }

    @Override
    public void o(AnalyticsListener.EventTime eventTime, boolean flag, int state) {
        // Only states 2, 3 and 4 are handled; other states and the boolean argument are ignored.
        switch (state) {
            case 2: // buffering
                bufferStartTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onEvent(2007, null);
                }
                break;
            case 3: // ready
                long endTime = System.currentTimeMillis();
                // Measured from the last buffering start. A ready state with no buffering state
                // before it adds nothing.
                if (bufferStartTime > 0) {
                    long bufferingTime = endTime - bufferStartTime;
                    // Example: buffering starts at 10000 ms and ready comes at 10750 ms, which
                    // adds 750 ms to the total.
                    totalBufferingTime += bufferingTime;
                    bufferStartTime = 0;
                }
                if (listener != null) {
                    // In realtime mode 2014 is sent before 2004; otherwise only 2004 is sent.
                    if (monitor.isRealtimeMode()) {
                        listener.onEvent(2014, null);
                    }
                    listener.onEvent(2004, null);
                }
                break;
            case 4: // ended
                if (listener != null) {
                    // 2006 is sent before the tasks are cancelled.
                    listener.onEvent(2006, null);
                }
                if (monitor != null) {
                    monitor.cancelTasks();
                }
                break;
        }
    }

    /**
     * True for a MediaCodec.CodecException on SDK 21 and above, or for any exception whose top
     * stack frame is in android.media.MediaCodec. The stack-frame test covers errors thrown
     * straight out of MediaCodec methods on any SDK. The argument must be non-null, because
     * getStackTrace is called on it when the first test fails.
     */
    public static boolean isMediaCodecError(Exception exception) {
        if (Util.SDK_INT >= 21 && isCodecException(exception)) {
            return true;
        }
        StackTraceElement[] stackTrace = exception.getStackTrace();
        return stackTrace.length > 0 && stackTrace[0].getClassName().equals("android.media.MediaCodec");
    }

    /**
     * Kept in its own method so that the reference to the API 21 class is reached only after the
     * SDK_INT check in isMediaCodecError.
     */
    @TargetApi(21)
    public static boolean isCodecException(Exception exception) {
        return exception instanceof MediaCodec.CodecException;
    }

    @Override
    public void G(AnalyticsListener.EventTime eventTime, ExoPlaybackException exoPlaybackException) {
        int trackType;
        if (exoPlaybackException == null) {
            return; // No exception, exit early
        }

        // Always cancel tasks if monitor exists
        if (monitor != null) {
            monitor.cancelTasks();
        }

        // Types without a case here get only the cancellation above.
        switch (exoPlaybackException.type) {
            case ExoPlaybackException.TYPE_SOURCE: {
                // -2301 is sent for every source error, after any more specific -2306 or -2305, so
                // the listener sees the specific code first. The mode checks here call monitor
                // without a null check.
                IOException sourceException = exoPlaybackException.getSourceException();
                if (sourceException != null) {
                    // Handle specific source errors
                    if (sourceException instanceof ParserException && monitor.isRealtimeMode()) {
                        BundleCallback cb = listener;
                        if (cb != null) cb.onEvent(-2306, null);
                    }

                    Throwable cause = sourceException.getCause();
                    // -2305 needs VOD mode and a chain in which the source exception wraps a
                    // RuntimeException, which in turn wraps an InvalidKeyException.
                    if (cause instanceof RuntimeException) {
                        Throwable runtimeCause = cause.getCause();
                        if (monitor.isVodMode() && runtimeCause instanceof InvalidKeyException) {
                            BundleCallback cb = listener;
                            if (cb != null) cb.onEvent(-2305, null);
                        }
                    }
                }
                BundleCallback cb = listener;
                if (cb != null) cb.onEvent(-2301, null);
                break;
            }

            case ExoPlaybackException.TYPE_RENDERER: {
                Exception rendererException = exoPlaybackException.getRendererException();
                // Sends 2106, then switches the decoder with 0 as the second argument: for video
                // when the failed MIME type starts with "video", otherwise for audio. Without a
                // MIME type, no switch happens.
                if (rendererException instanceof MediaCodecRenderer.DecoderInitializationException) {
                    BundleCallback cb = listener;
                    if (cb != null) cb.onEvent(2106, null);

                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) rendererException;
                    if (decoderInitializationException != null && decoderInitializationException.mimeType != null) {
                        boolean isVideo = decoderInitializationException.mimeType.startsWith("video");
                        monitor.switchDecoder(isVideo, 0);
                    }
                } else if (isMediaCodecError(rendererException) && monitor != null) {
                    int rendererIndex = exoPlaybackException.rendererIndex;
                    // selectTrack is called before the index check, so it also receives negative
                    // indices. A type of 2 counts as video (2101) and 1 as audio (2102). Any other
                    // type still switches, as not video.
                    trackType = monitor.selectTrack(rendererIndex);
                    if (rendererIndex >= 0) {
                        boolean isVideo = false;
                        if (trackType == 2) {
                            BundleCallback cb = listener;
                            if (cb != null) cb.onEvent(2101, null);
                            isVideo = true;
                        } else if (trackType == 1) {
                            BundleCallback cb = listener;
                            if (cb != null) cb.onEvent(2102, null);
                        }
                        // The second argument is the current position plus one; for example, a
                        // position of 5000 gives 5001.
                        monitor.switchDecoder(isVideo, (int) monitor.getPosition() + 1);
                    }
                }
                break;
            }

            case ExoPlaybackException.TYPE_UNEXPECTED: {
                if (isMediaCodecError(exoPlaybackException.getUnexpectedException()) && monitor != null) {
                    int rendererIndex = exoPlaybackException.rendererIndex;
                    // A negative renderer index is taken as video (type 2) without asking the
                    // monitor. Unlike the renderer case, a negative type from selectTrack skips
                    // recovery.
                    trackType = (rendererIndex >= 0) ? monitor.selectTrack(rendererIndex) : 2;
                    if (trackType >= 0) {
                        boolean isVideo = false;
                        if (trackType == 2) {
                            BundleCallback cb = listener;
                            if (cb != null) cb.onEvent(2101, null);
                            isVideo = true;
                        } else if (trackType == 1) {
                            BundleCallback cb = listener;
                            if (cb != null) cb.onEvent(2102, null);
                        }
                        monitor.switchDecoder(isVideo, (int) monitor.getPosition() + 1);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void I(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The size is cached even when there is no listener, then sent as EVT_PARAM1 and
        // EVT_PARAM2 with 2009. Rotation and pixel ratio are ignored.
        this.videoWidth = width;
        this.videoHeight = height;
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_PARAM1", videoWidth);
            bundle.putInt("EVT_PARAM2", videoHeight);
            this.listener.onEvent(2009, bundle);
        }
    }

    @Override
    public void J(AnalyticsListener.EventTime eventTime, int trackType, Format format) {
        // Only track type 2 counts. The cache is updated only when 2011 is sent, so with no
        // listener a later call still reports the change.
        if (trackType == 2 && listener != null && format.u != audioSessionId) {
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_PARAM1", format.u);
            this.listener.onEvent(2011, bundle);
            audioSessionId = format.u;
        }
    }

    @Override
    public void M(AnalyticsListener.EventTime eventTime, int trackType, String text, long value) {
        // For track type 2, realtime mode adds 2010 before 2008; the text and value are ignored.
        if (trackType == 2 && listener != null) {
            if (monitor.isRealtimeMode()) {
                listener.onEvent(2010, null);
            }
            listener.onEvent(2008, null);
        }
    }

    @Override
    public void l0(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
        // resume runs on every call, not only the first.
        monitor.resume();
        if (awaitingFirstFrame) {
            // The event goes to BackgroundExecutor, so it reaches the listener on another thread,
            // possibly after this method returns. The runnable reads listener when it runs, so a
            // clearListener in between suppresses it.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    BundleCallback cb = listener;
                    if (cb != null) {
                        cb.onEvent(3902, null);
                    }
                }
            });
        }
        // Cleared whether or not the runnable has run yet.
        awaitingFirstFrame = false;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public void t(AnalyticsListener.EventTime eventTime, int value, long time) {
        if (listener != null) {
            // Sent on every call; both arguments are ignored.
            listener.onEvent(2107, null);
        }
    }

    public void clearListener() {
        // monitor is kept, so the recovery calls in G and the resume in l0 go on after this.
        listener = null;
    }

    // The remaining callbacks forward to the interface's default implementations.

    @Override
    public void A(AnalyticsListener.EventTime eventTime, int value) {
        // Behaviour added to any of these methods must replace the f1_2 call or run beside it,
        // since each body is only that call.
        f1_2.Z(this, eventTime, value);
    }

    @Deprecated
    @Override
    public void B(AnalyticsListener.EventTime eventTime) {
        f1_2.V(this, eventTime);
    }

    @Override
    public void C(AnalyticsListener.EventTime eventTime, @Nullable MediaItem item, int value) {
        f1_2.H(this, eventTime, item, value);
    }

    @Deprecated
    @Override
    public void D(AnalyticsListener.EventTime eventTime) {
        f1_2.u(this, eventTime);
    }

    @Override
    public void E(AnalyticsListener.EventTime eventTime, DecoderCounters data) {
        f1_2.g0(this, eventTime, data);
    }

    @Override
    public void F(AnalyticsListener.EventTime eventTime) {
        f1_2.s(this, eventTime);
    }

    @Override
    public void H(AnalyticsListener.EventTime eventTime, int value, long first, long second) {
        f1_2.l(this, eventTime, value, first, second);
    }

    @Deprecated
    @Override
    public void K(AnalyticsListener.EventTime eventTime) {
        f1_2.U(this, eventTime);
    }

    @Override
    public void L(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        f1_2.F(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Deprecated
    @Override
    public void N(AnalyticsListener.EventTime eventTime, int value) {
        f1_2.Q(this, eventTime, value);
    }

    @Override
    public void O(AnalyticsListener.EventTime eventTime) {
        f1_2.x(this, eventTime);
    }

    @Override
    public void P(AnalyticsListener.EventTime eventTime, PlaybackParameters metadata) {
        f1_2.L(this, eventTime, metadata);
    }

    @Override
    public void Q(AnalyticsListener.EventTime eventTime, int value, long first, long second) {
        f1_2.k(this, eventTime, value, first, second);
    }

    @Override
    public void R(AnalyticsListener.EventTime eventTime, DecoderCounters data) {
        f1_2.e(this, eventTime, data);
    }

    @Override
    public void S(AnalyticsListener.EventTime eventTime, DecoderCounters data) {
        f1_2.h0(this, eventTime, data);
    }

    @Override
    public void T(AnalyticsListener.EventTime eventTime, String text, long first, long second) {
        f1_2.c(this, eventTime, text, first, second);
    }

    @Override
    public void U(AnalyticsListener.EventTime eventTime, int value) {
        f1_2.T(this, eventTime, value);
    }

    @Override
    public void V(AnalyticsListener.EventTime eventTime) {
        f1_2.O(this, eventTime);
    }

    @Override
    public void W(AnalyticsListener.EventTime eventTime, VideoSize data) {
        f1_2.m0(this, eventTime, data);
    }

    @Deprecated
    @Override
    public void X(AnalyticsListener.EventTime eventTime, Format format) {
        f1_2.g(this, eventTime, format);
    }

    @Override
    public void Y(AnalyticsListener.EventTime eventTime) {
        f1_2.r(this, eventTime);
    }

    @Override
    public void Z(AnalyticsListener.EventTime eventTime, float value) {
        f1_2.n0(this, eventTime, value);
    }

    @Override
    public void a(AnalyticsListener.EventTime eventTime, String text) {
        f1_2.f0(this, eventTime, text);
    }

    @Override
    public void a0(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        f1_2.C(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void b(AnalyticsListener.EventTime eventTime, long value, int count) {
        f1_2.i0(this, eventTime, value, count);
    }

    @Override
    public void b0(AnalyticsListener.EventTime eventTime, TrackGroupArray groups, TrackSelectionArray selections) {
        f1_2.a0(this, eventTime, groups, selections);
    }

    @Override
    public void c(AnalyticsListener.EventTime eventTime, int value) {
        f1_2.v(this, eventTime, value);
    }

    @Override
    public void c0(AnalyticsListener.EventTime eventTime, boolean flag) {
        f1_2.B(this, eventTime, flag);
    }

    @Override
    public void d(AnalyticsListener.EventTime eventTime, Exception exception) {
        f1_2.w(this, eventTime, exception);
    }

    @Override
    public void d0(AnalyticsListener.EventTime eventTime, Exception exception) {
        f1_2.a(this, eventTime, exception);
    }

    @Override
    public void e(AnalyticsListener.EventTime eventTime) {
        f1_2.t(this, eventTime);
    }

    @Override
    public void e0(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        f1_2.q(this, eventTime, mediaLoadData);
    }

    @Override
    public void f(AnalyticsListener.EventTime eventTime, int value) {
        f1_2.N(this, eventTime, value);
    }

    @Override
    public void f0(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        f1_2.D(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Deprecated
    @Override
    public void g(AnalyticsListener.EventTime eventTime, boolean flag) {
        f1_2.G(this, eventTime, flag);
    }

    @Override
    public void g0(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        f1_2.b0(this, eventTime, mediaLoadData);
    }

    @Override
    public void h(AnalyticsListener.EventTime eventTime, MediaMetadata data) {
        f1_2.I(this, eventTime, data);
    }

    @Override
    public void h0(AnalyticsListener.EventTime eventTime, Player.PositionInfo previous, Player.PositionInfo current, int value) {
        f1_2.R(this, eventTime, previous, current, value);
    }

    @Override
    public void i(AnalyticsListener.EventTime eventTime, DecoderCounters data) {
        f1_2.f(this, eventTime, data);
    }

    @Override
    public void i0(AnalyticsListener.EventTime eventTime, String text) {
        f1_2.d(this, eventTime, text);
    }

    /**
     * Load errors arriving here are only forwarded; no event or recovery comes from this class for
     * them.
     */
    @Override
    public void j(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean flag) {
        f1_2.E(this, eventTime, loadEventInfo, mediaLoadData, error, flag);
    }

    @Deprecated
    @Override
    public void j0(AnalyticsListener.EventTime eventTime, String text, long value) {
        f1_2.d0(this, eventTime, text, value);
    }

    @Deprecated
    @Override
    public void k(AnalyticsListener.EventTime eventTime, int value, DecoderCounters data) {
        f1_2.n(this, eventTime, value, data);
    }

    @Override
    public void k0(AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation details) {
        f1_2.h(this, eventTime, format, details);
    }

    @Deprecated
    @Override
    public void l(AnalyticsListener.EventTime eventTime, String text, long value) {
        f1_2.b(this, eventTime, text, value);
    }

    @Override
    public void m(AnalyticsListener.EventTime eventTime, Metadata data) {
        f1_2.J(this, eventTime, data);
    }

    @Deprecated
    @Override
    public void m0(AnalyticsListener.EventTime eventTime, int value, DecoderCounters data) {
        f1_2.m(this, eventTime, value, data);
    }

    @Override
    public void n(Player player, AnalyticsListener.Events events) {
        // Receives the player and the event set instead of an EventTime, and is forwarded the same
        // way.
        f1_2.z(this, player, events);
    }

    @Override
    public void n0(AnalyticsListener.EventTime eventTime, List<Metadata> list) {
        f1_2.X(this, eventTime, list);
    }

    @Override
    public void o0(AnalyticsListener.EventTime eventTime, boolean flag) {
        f1_2.A(this, eventTime, flag);
    }

    @Override
    public void p(AnalyticsListener.EventTime eventTime, int value) {
        f1_2.M(this, eventTime, value);
    }

    @Deprecated
    @Override
    public void q(AnalyticsListener.EventTime eventTime, Format format) {
        f1_2.j0(this, eventTime, format);
    }

    @Override
    public void r(AnalyticsListener.EventTime eventTime, long value) {
        f1_2.i(this, eventTime, value);
    }

    @Override
    public void s(AnalyticsListener.EventTime eventTime, int first, int second) {
        f1_2.Y(this, eventTime, first, second);
    }

    @Override
    public void u(AnalyticsListener.EventTime eventTime, Exception exception) {
        f1_2.j(this, eventTime, exception);
    }

    @Override
    public void v(AnalyticsListener.EventTime eventTime, boolean flag) {
        f1_2.W(this, eventTime, flag);
    }

    @Override
    public void w(AnalyticsListener.EventTime eventTime, boolean flag, int value) {
        f1_2.K(this, eventTime, flag, value);
    }

    @Override
    public void x(AnalyticsListener.EventTime eventTime, String text, long first, long second) {
        f1_2.e0(this, eventTime, text, first, second);
    }

    @Override
    public void y(AnalyticsListener.EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation details) {
        f1_2.k0(this, eventTime, format, details);
    }

    @Override
    public void z(AnalyticsListener.EventTime eventTime, Exception exception) {
        f1_2.c0(this, eventTime, exception);
    }

}
