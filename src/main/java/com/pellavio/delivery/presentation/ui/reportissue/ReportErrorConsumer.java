package com.pellavio.delivery.presentation.ui.reportissue;

import io.reactivex.functions.Consumer;

/** The report or one of its files failed: the screen shows why and can send again. */
public final class ReportErrorConsumer implements Consumer<Throwable> {

    private final ReportIssuePresenter presenter;

    public ReportErrorConsumer(ReportIssuePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        presenter.view.hideLoading();
        presenter.view.showReportError(error.getMessage());
    }
}
