/*
 * Base for relays that deliver numbered events, each with an optional Bundle, to a BundleCallback
 * on the thread of a given Handler. postEvent does nothing without a handler. The listener is read
 * when the runnable runs, so calling clearListener before then drops events already queued.
 */
package app.playback.events;

import android.os.Bundle;
import android.os.Handler;

import app.ui.BundleCallback;

public abstract class EventRelay {
    public final Handler handler;

    public BundleCallback listener;

    public EventRelay(Handler handler, BundleCallback listener2) {
        this.handler = handler;
        this.listener = listener2;
    }

    public void postEvent(final int eventId, final Bundle bundle) {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    if (EventRelay.this.listener != null) {
                        EventRelay.this.listener.onEvent(eventId, bundle);
                    }
                }
            });
        }
    }

    public void clearListener() {
        this.listener = null;
    }
}
