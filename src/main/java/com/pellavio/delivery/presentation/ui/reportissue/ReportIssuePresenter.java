package com.pellavio.delivery.presentation.ui.reportissue;

import app.delivery.core.presentation.base.BasePresenter;
import com.pellavio.delivery.domain.report.ReportFileUseCase;
import com.pellavio.delivery.domain.report.ReportIssueUseCase;
import io.reactivex.disposables.CompositeDisposable;

/** Sends an issue report and then its files; the screen sets the report's fields and sends. */
public class ReportIssuePresenter extends BasePresenter<ReportIssueView> {

    public final ReportIssueUseCase reportIssueUC = new ReportIssueUseCase();
    public final ReportFileUseCase reportFileUseCase = new ReportFileUseCase();
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ReportIssuePresenter(ReportIssueView view) {
        super(view);
    }
}
