/*
 * Reporter for RTC setting-parameter events. It supplies the RTCSettingParamsEvent id and keeps
 * the base class's default scene id.
 */
package app.talrizo;

import app.store.SparseValueStore;

import com.dalveren.livetechtrackreport.proto.TalriZoEventID;
import com.dalveren.livetechtrackreport.proto.RTCSettingParamsEvent;

public class RtcSettingParamsReporter extends EventReporter<RTCSettingParamsEvent> {

    public RtcSettingParamsReporter(SparseValueStore valueStore) {
        super(valueStore, TalriZoEventID.RTCSettingParamsEvent.getValue());
    }
}
