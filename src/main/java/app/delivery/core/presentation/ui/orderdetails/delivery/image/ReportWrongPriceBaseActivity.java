package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import vn.foody.delivery.R;

/** The report that the restaurant's prices differ from the order's, with photos of them. */
public class ReportWrongPriceBaseActivity extends ImageReportBaseActivity {

    @Override
    public String reportPath() {
        return "api/driver/orders/report_wrong_price";
    }

    @Override
    public int defaultTitle() {
        return R.string.fd_label_report_wrong_price_title;
    }

    @Override
    public int description() {
        return R.string.fd_label_report_wrong_price_content;
    }
}
