/*
 * Base type for reporters of one message type. It is built with a value store, an event id, and a
 * scene id that defaults to the RtcLianMai scene value.
 */
package app.talrizo;

import app.store.SparseValueStore;

import com.dalveren.livetechtrackreport.proto.TalriZoSceneID;
import com.squareup.wire.Message;

public abstract class EventReporter<T extends Message> {
    public EventReporter(SparseValueStore valueStore, int eventId) {
        this(valueStore, eventId, TalriZoSceneID.RtcLianMai.getValue());
    }

    public EventReporter(SparseValueStore valueStore, int eventId, int sceneId) {

    }
}
