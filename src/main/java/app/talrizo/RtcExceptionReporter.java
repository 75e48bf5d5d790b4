/*
 * Reporter for RTC exception events. It passes the RTCExceptionEvent id and leaves the scene id at
 * the base default.
 */
package app.talrizo;

import app.store.SparseValueStore;

import com.dalveren.livetechtrackreport.proto.TalriZoEventID;
import com.dalveren.livetechtrackreport.proto.RTCExceptionEvent;

public class RtcExceptionReporter extends EventReporter<RTCExceptionEvent>{
    public RtcExceptionReporter(SparseValueStore valueStore) {
        super(valueStore, TalriZoEventID.RTCExceptionEvent.getValue());

    }
}
