/*
 * Shows a push notification's detail in a web screen. launch packs the push id and category as
 * string extras. parseIntent reads them back into actionId and categoryType, records a tracking
 * event for the category, then calls loadPushDetails. That method copies both fields into the
 * presenter's use case and runs it through an observer, keeping the subscription in the
 * presenter's disposables. The presenter answers through showContent, which stores the title and
 * HTML and renders them, or through showError, which shows a dialog that closes the screen;
 * onNewIntent and onRetry run the same path again.
 */
package com.pellavio.delivery.presentation.ui.web.pushdetail;

import android.content.Context;
import android.content.Intent;

import core.delivery.app.ExceptionReporter;
import core.delivery.app.ExceptionReporterHolder;
import core.delivery.app.di.app.component.AppComponent;
import core.delivery.app.di.app.component.DaggerAppComponent;
import delivery.app.common.domain.push.GetPushDetailsUc;
import app.delivery.core.presentation.base.BasePresenter;
import delivery.app.common.presentation.ui.web.BaseWebActivity;
import delivery.app.common.presentation.ui.web.pushdetail.PushDetailObserver;
import delivery.app.common.presentation.ui.web.pushdetail.PushDetailPresenter;
import delivery.app.common.presentation.ui.web.pushdetail.PushDetailView;
import delivery.app.common.support.helper.DateUtil;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;

import vn.foody.delivery.R;

public final class FdPushDetailWebActivity extends BaseWebActivity implements PushDetailView {

    /**
     * Push id parsed from the "actionId" extra; it is 0 when the extra is absent.
     */
    public long actionId;

    public int categoryType;

    /**
     * Both values are sent as strings because parseIntent reads them with getStringExtra and
     * parses them back. CLEAR_TOP together with SINGLE_TOP makes a running instance receive the
     * new launch through onNewIntent instead of stacking a second screen.
     */
    public static void launch(final Context context, final long pushId, final int type) {
        String pushIdText = String.valueOf(pushId);
        String typeText = String.valueOf(type);
        try {
            Intent intent = new Intent(context, FdPushDetailWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("actionId", pushIdText);
            intent.putExtra("push_log_category_type", typeText);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            ExceptionReporter reporter = ExceptionReporterHolder.reporter;
            if (reporter != null) {
                reporter.report(e, null);
            }
        }
    }

    /**
     * The ids are written into the shared use case just before execute, so each run, including a
     * retry, uses the values from the latest parse.
     */
    public final void loadPushDetails() {
        setLoading(true);
        PushDetailPresenter pushDetailPresenter = (PushDetailPresenter) presenter;
        GetPushDetailsUc getPushDetailsUC = pushDetailPresenter.getPushDetailsUC;
        getPushDetailsUC.pushId = actionId;
        getPushDetailsUC.categoryType = categoryType;
        PushDetailObserver observer = new PushDetailObserver(pushDetailPresenter);
        pushDetailPresenter.disposables.add(getPushDetailsUC.execute(observer, true, true));
    }

    @Override
    public void showError() {
        setLoading(false);
        // Dismissing the dialog also finishes the activity, so a failed load leaves this screen.
        app.delivery.core.data.common.DateUtil.showDialog(this, ResourceUtils.getString(R.string.fd_dialog_title_notification),
                ResourceUtils.getString(R.string.fd_error),
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    @Override
    public BasePresenter createPresenter() {
        return new PushDetailPresenter(this);
    }

    /** The presenter makes its own use case; the component has nothing more to give it. */
    @Override
    public void injectDependencies() {
        FdApplication application = FdApplication.instance;
        AppComponent repositoryComponent = application.repositoryComponent;
        ((DaggerAppComponent) repositoryComponent).inject(presenter);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Repeats the parse, track and load sequence for the new launch.
        parseIntent();
    }

    @Override
    public void parseIntent() {
        // A malformed number is only printed and the field keeps its previous value. For example
        // "abc" throws NumberFormatException and actionId stays 0 on a first parse.
        try {
            String actionIdExtra = getIntent().getStringExtra("actionId");
            actionId = actionIdExtra != null ? Long.parseLong(actionIdExtra) : 0L;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String categoryTypeExtra = getIntent().getStringExtra("push_log_category_type");
            categoryType = categoryTypeExtra != null ? Integer.parseInt(categoryTypeExtra) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only categories 1, 2 and 3 are tracked, and each passes actionId in a different argument
        // slot. Any other value skips tracking, but the details still load.
        switch (categoryType) {
            case 1:
                DateUtil.trackPushEvent(3, 2, null, null, System.currentTimeMillis(), null, null, null, actionId, null);
                break;
            case 2:
                DateUtil.trackPushEvent(3, 3, null, null, System.currentTimeMillis(), null, null, null, null, actionId);
                break;
            case 3:
                DateUtil.trackPushEvent(3, 1, null, 1, System.currentTimeMillis(), null, null, actionId, null, null);
                break;
            default:
                break;
        }
        loadPushDetails();
    }

    @Override
    public void showContent(final String title, final String html) {
        // The loading state is cleared before the base class renders the stored title and HTML.
        setLoading(false);
        this.title = title;
        this.html = html;
        renderContent();
    }

    @Override
    public void onRetry() {
        // Sends the same request again with the ids already parsed.
        loadPushDetails();
    }

}
