package app.delivery.core.presentation.ui.qrcode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.android.base.common.BarCodeUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * The QR code screen: what it is for (type 1 an order's payment, 2 a partner, 3 the driver's own
 * code) comes with its intent; the lines above the code say whose it is.
 */
public class BaseActivity extends base.BaseActivity implements QrCodeView {

    public ImageView icQrCode;
    public TextView tvLine1;
    public TextView tvLine2;
    public TextView tvLine3;
    public int type;
    public String orderCode;
    public String totalPayMoney;
    public String resName;
    public long partnerId;
    public String partnerName;
    public final QrCodePresenter presenter = new QrCodePresenter(this);

    /** Starts with no lines and no code until the screen's type fills them. */
    public void initViews() {
        tvLine1.setVisibility(View.GONE);
        tvLine2.setVisibility(View.GONE);
        tvLine3.setVisibility(View.GONE);
        prepareQrCode();
    }

    @Override
    public void prepareQrCode() {
        icQrCode.setImageDrawable(null);
    }

    @Override
    public void showQrCode(String content) {
        int size = ResourceUtils.dpToPx(240);
        try {
            Bitmap code = BarCodeUtils.INSTANCE.matrixToBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size));
            icQrCode.setImageBitmap(code);
        } catch (WriterException e) {
            showError();
        }
    }

    @Override
    public void showError() {
        ResourceUtils.showToast(R.string.fd_error);
    }

    @Override
    protected void onDestroy() {
        presenter.subscriptions.clear();
        super.onDestroy();
    }
}
