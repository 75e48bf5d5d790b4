package app.delivery.core.presentation.ui.wallet.payment.prepare;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pellavio.delivery.presentation.ui.wallet.linkcard.FdLinkCardActivity_;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.util.ResourceUtils;
import base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;
import vn.foody.delivery.R;

/**
 * Gets a wallet payment ready (no layout of its own): a payment needs a linked card, so without one
 * the card link opens (request 30, after which the deposit info is loaded again); with one the
 * deposit info goes back to the caller with the action type.
 */
public class PreparePaymentBaseActivity extends BaseActivity {

    public static final String PATH = "api/driver/wallet/deposit_info";
    public static final int REQUEST_LINK_CARD = 30;

    public int actionType;
    public String depositInfoReplyJson;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (depositInfoReplyJson == null) {
            reloadDepositInfo();
        } else {
            prepare();
        }
    }

    /** The deposit info from the server, then the next step; an error is a toast and closes the screen. */
    public void reloadDepositInfo() {
        disposables.add(FdListLoader.loadData(PATH, data -> {
            depositInfoReplyJson = data.toString();
            prepare();
        }, error -> {
            ResourceUtils.showToast(R.string.fd_error);
            finish();
        }));
    }

    void prepare() {
        JsonElement linked = JsonParser.parseString(depositInfoReplyJson).getAsJsonObject().get("card_linked");
        if (linked == null || !linked.getAsBoolean()) {
            startActivityForResult(new Intent(this, FdLinkCardActivity_.class), REQUEST_LINK_CARD);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("actionType", actionType)
                .putExtra("depositInfoReplyJson", depositInfoReplyJson));
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
