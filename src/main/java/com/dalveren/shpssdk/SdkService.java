/*
 * A bound service that hands clients an IRiskService stub; the stub's getRiskInfo returns a
 * ParcelData built by NativeBridge.createRequest.
 */
package com.dalveren.shpssdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SdkService extends Service {
    public final IRiskService.Stub mBinder = new IRiskService.Stub() {
        @Override
        public ParcelData getRiskInfo(int len) {
            return NativeBridge.createRequest(len);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }
}
