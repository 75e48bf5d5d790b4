package detector;

import app.report.ReportListener;

import com.dalveren.sz.endpoint.teldavel.detect.MMCDetectConfig;
import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel;

import detect.DefaultDetectImpl;

/**
 * One dial-test runner, as DetectFactory hands it to DetectDispatcher: the dispatcher registers
 * its completion callback and the reporter, then starts one job at a time.
 */
public interface Detector {

    void addCallback(DefaultDetectImpl.ResultCallback callback);

    void setReportListener(ReportListener listener);

    void startDetect(MMCDetectConfig model, int taskIndex, MMCDetectReportModel reportModel);
}
