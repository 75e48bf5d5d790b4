/*
 * Hands each non-null detection report to an executor task. That task applies the stored network
 * type and signal level to a shared builder and then reports through it.
 */
package app.report;

import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel;

import executors.Executors2;

public class AsyncDetectReporter implements ReportListener {

    public final ReportBuilder2 builder = new ReportBuilder2();
    /**
     * Both values start at Integer.MIN_VALUE, which passes the non-zero checks below.
     * setSignalLevel then ignores that value.
     */
    public int networkType = Integer.MIN_VALUE;
    public int signalLevel = Integer.MIN_VALUE;

    @Override
    public void onReport(final MMCDetectReportModel data) {
        if (data == null) {
            return;
        }

        Executors2.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (networkType != 0) {
                    builder.onNetworkChanged(networkType);
                }

                if (signalLevel != 0) {
                    builder.setSignalLevel(signalLevel);
                }

                builder.report(data);
            }
        });
    }

}
