/*
 * Opens a web screen for a title and a URL. Launcher.start and launch build the same intent, so
 * either can be used. parseIntent copies the title, URL and an "extra_html" value into the base
 * class fields. Neither launcher sets the HTML extra, so it is null for screens they start.
 * createPresenter supplies a SimpleWebPresenter, which injectDependencies passes to the app
 * component.
 */
package com.pellavio.delivery.presentation.ui.web.simple;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import core.delivery.app.ExceptionReporter;
import core.delivery.app.ExceptionReporterHolder;
import core.delivery.app.di.app.component.AppComponent;
import core.delivery.app.di.app.component.DaggerAppComponent;
import app.delivery.core.presentation.base.BasePresenter;
import delivery.app.common.presentation.ui.web.BaseWebActivity;
import delivery.app.common.presentation.ui.web.SimpleWebView;
import delivery.app.common.presentation.ui.web.simple.SimpleWebPresenter;

import com.pellavio.delivery.FdApplication;

public class FdSimpleWebActivity extends BaseWebActivity implements SimpleWebView {

    /**
     * Nested entry point whose body matches launch, for callers that go through Launcher.
     */
    public static final class Launcher {
        public static void start(final Context context, final String title, final String url) {
            // A null or empty URL starts nothing and gives no error.
            if (!TextUtils.isEmpty(url)) {
                try {
                    Intent intent = new Intent(context, FdSimpleWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("extra_title", title);
                    intent.putExtra("extra_url", url);
                    context.startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ExceptionReporter reporter = ExceptionReporterHolder.reporter;
                    if (reporter != null) {
                        reporter.report(e, null);
                    }
                }
            }
        }
    }

    public static void launch(final Context context, final String title, final String url) {
        // Same guard as Launcher.start: nothing happens without a URL.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(context, FdSimpleWebActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a running instance that is on top instead of
                // stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_title", title);
                intent.putExtra("extra_url", url);
                context.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                ExceptionReporter reporter = ExceptionReporterHolder.reporter;
                if (reporter != null) {
                    reporter.report(e, null);
                }
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new SimpleWebPresenter(this);
    }

    /** The simple web presenter has nothing to inject; the app component still takes it. */
    @Override
    public void injectDependencies() {
        FdApplication application = FdApplication.instance;
        AppComponent repositoryComponent = application.repositoryComponent;
        ((DaggerAppComponent) repositoryComponent).inject(presenter);
    }

    @Override
    public void parseIntent() {
        // Each extra is null when absent, and the values overwrite the base class fields on every
        // parse.
        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        html = getIntent().getStringExtra("extra_html");
    }
}
