package delivery.app.common.presentation.ui.web;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The view a simple web page's presenter works for. */
public interface SimpleWebView extends HubScheduleOverviewView {
}
