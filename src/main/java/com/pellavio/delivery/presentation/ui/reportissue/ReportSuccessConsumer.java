package com.pellavio.delivery.presentation.ui.reportissue;

import io.reactivex.functions.Consumer;

/** The report and its files are sent: the screen says so and closes. */
public final class ReportSuccessConsumer implements Consumer<Long> {

    private final ReportIssuePresenter presenter;

    public ReportSuccessConsumer(ReportIssuePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long reportId) {
        presenter.view.hideLoading();
        presenter.view.showReportSuccess();
    }
}
