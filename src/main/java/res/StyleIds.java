package res;

import vn.foody.delivery.R;

/** Styles of the app's resources, under the names this code uses. */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int MediaSDKLoadingDialog = R.style.MediaSDKLoadingDialog;
    public static final int Theme_RenreRenMerchantSdkTransparent = R.style.Theme_RenreRenMerchantSdkTransparent;
    public static final int customerDialog = R.style.customerDialog;
    public static final int dialogWindowAnim = R.style.dialogWindowAnim;
}
