package delivery.app.common.presentation.ui.web.simple;

import app.delivery.core.presentation.base.BasePresenter;
import delivery.app.common.presentation.ui.web.SimpleWebView;

/** The simple web page's presenter: the page loads by itself, so it only keeps its view. */
public class SimpleWebPresenter extends BasePresenter<SimpleWebView> {

    public SimpleWebPresenter(SimpleWebView view) {
        super(view);
    }
}
