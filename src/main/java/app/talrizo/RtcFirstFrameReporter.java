/*
 * Reporter for RTC first-frame events. It supplies the RTCFirstFrameEvent id and keeps the base
 * class's default scene id.
 */
package app.talrizo;

import app.store.SparseValueStore;

import com.dalveren.livetechtrackreport.proto.TalriZoEventID;
import com.dalveren.livetechtrackreport.proto.RTCFirstFrameEvent;

public class RtcFirstFrameReporter extends EventReporter<RTCFirstFrameEvent>{

    public RtcFirstFrameReporter(SparseValueStore valueStore) {
        super(valueStore, TalriZoEventID.RTCFirstFrameEvent.getValue());
    }
}
