package delivery.app.common.presentation.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.presentation.base.BasePresenter;

import vn.foody.delivery.R;

/**
 * The older app's in-app web page: the screen reads its title and its url or html from its intent
 * ({@link #parseIntent}), then shows the html when it has some, else loads the url.
 */
public abstract class BaseWebActivity extends BaseActivity<BasePresenter> {

    public String title;
    public String url;
    public String html;

    public abstract void parseIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_simple_web);
        findViewById(R.id.iv_app_bar_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                setLoading(false);
            }
        });
        parseIntent();
        renderContent();
    }

    public void renderContent() {
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(title);
        WebView webView = findViewById(R.id.web_view);
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            setLoading(true);
            webView.loadUrl(url);
        }
    }

    public void setLoading(boolean loading) {
        findViewById(R.id.progress_web).setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
