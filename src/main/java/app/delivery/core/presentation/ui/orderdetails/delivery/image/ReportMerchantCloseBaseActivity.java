package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import vn.foody.delivery.R;

/**
 * The report that the restaurant is closed, with photos of it; the customer, named, can be called
 * from it first.
 */
public class ReportMerchantCloseBaseActivity extends ImageReportBaseActivity {

    public String title;
    public String customerName;
    public String customerPhoneNumber;
    public TextView callView;
    public TextView callCustomerView;
    public AppCompatImageView callIconView;
    public TextView warningView;

    @Override
    public String reportPath() {
        return "api/driver/orders/report_merchant_close";
    }

    @Override
    public int defaultTitle() {
        return R.string.fd_label_report_merchant_close_title;
    }

    @Override
    public int description() {
        return R.string.fd_label_report_merchant_close_content;
    }

    @Override
    public void init() {
        super.init();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        callView.setText(R.string.fd_label_report_merchant_close_call);
        callCustomerView.setText(customerName);
        warningView.setText(R.string.fd_label_report_merchant_close_warning);
    }
}
