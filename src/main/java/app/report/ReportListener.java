/*
 * Callback that receives a detection report model; implementations decide how to send it.
 */
package app.report;

import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel;

public interface ReportListener {

    void onReport(MMCDetectReportModel data);

}
