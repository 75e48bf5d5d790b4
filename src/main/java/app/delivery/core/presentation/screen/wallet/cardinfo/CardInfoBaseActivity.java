package app.delivery.core.presentation.screen.wallet.cardinfo;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import base.LoadingActivity;
import vn.foody.delivery.R;

/** A linked card's name and number; unlinked, the screen closes with RESULT_OK. */
public class CardInfoBaseActivity extends LoadingActivity implements CardInfoView {

    public CardInfoPresenter presenter;
    public String cardId;
    public String cardName;
    public String cardNumber;
    public TextView cardNameView;
    public TextView cardNumberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new CardInfoPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onUnlinked() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
