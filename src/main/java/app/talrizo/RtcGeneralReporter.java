/*
 * Reporter for general RTC events. It passes the RTCGeneralEvent id and leaves the scene id at the
 * base default.
 */
package app.talrizo;

import app.store.SparseValueStore;

import com.dalveren.livetechtrackreport.proto.TalriZoEventID;
import com.dalveren.livetechtrackreport.proto.RTCGeneralEvent;

public class RtcGeneralReporter extends EventReporter<RTCGeneralEvent>{
    public RtcGeneralReporter(SparseValueStore valueStore) {
        super(valueStore, TalriZoEventID.RTCGeneralEvent.getValue());

    }
}
