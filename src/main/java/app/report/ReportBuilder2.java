/*
 * Collects device, app and network-probe values into numbered int, long and string slots and turns
 * them into a tracking message. Each report call refills the device info and copies the model's
 * fields. It then creates an event creator over the fields object once and, while enabled is true,
 * builds and sends the event. Exceptions while filling or reporting are printed and swallowed.
 */
package app.report;

import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.squareup.wire.Message;

import detect2.EndpointDetectEventCreator;
import app.debug.AppContextHolder;
import app.logging5.Logger2;
import app.domain.SdkAppInfo;
import tracking.Tracker;

public class ReportBuilder2 {

    public boolean enabled = true;
    public int signalLevel = Integer.MIN_VALUE;
    public EndpointDetectEventCreator protoBuilder;
    public ReportFields fields = new ReportFields(17, 26);

    public ReportBuilder2() {
        ensureFields();
        fillDeviceInfo();
    }

    public final void ensureFields() {
        if (fields == null) {
            fields = new ReportFields(17, 26);
        }
    }

    public final void fillFromModel(MMCDetectReportModel data) {
        ensureFields();

        fillDeviceInfo();

        try {
            fields.putInt(9, data.dnsCost);
            fields.putInt(8, data.loop);
            fields.putInt(10, data.pingCost);
            fields.putInt(17, data.httpDownloadSpeed);
            fields.putInt(18, data.httpDownloadCode);
            fields.putString(12, data.domain);
            fields.putString(13, data.oper);
            fields.putString(14, data.serverIp);
            fields.putString(11, data.mtrCost);
            // These keys live in the string slots, which are separate from the int slots 9 and 10
            // filled above.
            fields.putString(9, data.mtrLostRate);
            fields.putString(10, data.mtrRouters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the constructor and again before every report, so app info and network type are
     * read again each time. A user id of -1 counts as absent and leaves that slot as it was.
     */
    public final void fillDeviceInfo() {
        long userId = SdkAppInfo.getUserIdNumber();

        if (userId != -1) {
            fields.putLong(0, SdkAppInfo.getUserIdNumber());
        }

        if (!TextUtils.isEmpty(SdkAppInfo.getAppName())) {
            fields.putString(0, SdkAppInfo.getAppName());
        }

        if (!TextUtils.isEmpty(SdkAppInfo.getAppKey())) {
            fields.putString(3, SdkAppInfo.getAppKey());
        }

        if (!TextUtils.isEmpty(SdkAppInfo.getAppId())) {
            fields.putString(5, SdkAppInfo.getAppId());
        }

        // Numeric values go in as text, so API level 33 becomes "33"; brand and model are joined
        // with no separator.
        fields.putString(2, Build.VERSION.SDK_INT + "");
        fields.putString(1, Build.BRAND + Build.MODEL);
        fields.putInt(1, 0);
        fields.putString(4, "");
        fields.putString(6, "");
        fields.putString(7, "1.0.0");
        fields.putLong(3, 0);
        fields.putLong(4, 0);
        fields.putInt(5, 1);
        fields.putInt(6, 0);
        fields.putString(8, "");

        if (AppContextHolder.getContext() != null) {
            fields.putInt(2, NetWorkUtils.getNetworkTypeByContext(AppContextHolder.getContext()));
        } else {
            fields.putInt(2, 0);
        }

        // Integer.MIN_VALUE marks an unset level and is sent as 0. A level stored by
        // setSignalLevel is written again on each refill.
        int valSignalLevel = signalLevel != Integer.MIN_VALUE ? signalLevel : 0;
        fields.putInt(7, valSignalLevel);
    }

    public void report(MMCDetectReportModel data) {
        try {
            fillFromModel(data);

            // Created on the first report only and given the fields object itself, which later
            // reports keep refilling.
            if (protoBuilder == null) {
                protoBuilder = new EndpointDetectEventCreator(fields);
            }

            // When disabled, the fields are still filled, but nothing is built or sent.
            if (enabled) {
                Message msg = protoBuilder.buildEvent(0);
                Logger2.info("MMCEndpointDetectReporter", "reportMMCDetect " + msg);

                Tracker.reportMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSignalLevel(int signalLevel) {
        if (fields == null) {
            return;
        }

        // Integer.MIN_VALUE is ignored, so the unset marker is never stored.
        if (signalLevel == Integer.MIN_VALUE) {
            return;
        }

        this.signalLevel = signalLevel;
        fields.putInt(7, signalLevel);
    }

    public void onNetworkChanged(int networkType) {
        if (fields == null) {
            return;
        }
    }

}
