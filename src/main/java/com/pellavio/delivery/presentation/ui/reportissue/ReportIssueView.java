package com.pellavio.delivery.presentation.ui.reportissue;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The issue report, as its presenter sees it. */
public interface ReportIssueView extends HubScheduleOverviewView {

    void showReportSuccess();

    void showReportError(String message);
}
