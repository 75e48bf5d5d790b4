package app.delivery.core.presentation.ui.orderdetails.delivery.image;

import android.text.TextUtils;
import android.widget.Button;

import vn.foody.delivery.R;

/**
 * The bills of an order, photographed; or, confirmed, that the restaurant gave none. The opener
 * names the title and whether the restaurant gives a receipt.
 */
public class UploadBillsBaseActivity extends ImageReportBaseActivity {

    public String title;
    public boolean isMerchantProvideReceipt;
    public Button noBillButton;

    @Override
    public String reportPath() {
        return "api/driver/orders/bills";
    }

    @Override
    public int defaultTitle() {
        return R.string.fd_label_upload_bills_title;
    }

    @Override
    public int description() {
        return R.string.fd_label_upload_bills_content;
    }

    @Override
    public void init() {
        super.init();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
