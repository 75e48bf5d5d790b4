package app.delivery.core.presentation.ui.wallet.tooltip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellavio.delivery.presentation.view.FdInstructionItemView;

import app.delivery.core.util.ResourceUtils;
import app.delivery.core.utils.format.DateUtil;
import base.BaseActivity;
import vn.foody.delivery.R;

/**
 * The wallet's limits (deposits, top-ups and withdrawals), numbered, shown once they come from
 * the server; an error is a toast.
 */
public class WalletTooltipBaseActivity extends BaseActivity implements WalletTooltipView {

    public WalletTooltipPresenter presenter;
    public LinearLayout contentLayout;
    public FdInstructionItemView maxDepositView;
    public FdInstructionItemView minDepositView;
    public FdInstructionItemView maxTotalDepositView;
    public FdInstructionItemView maxDepositTimesView;
    public FdInstructionItemView minTopUpView;
    public FdInstructionItemView maxWithdrawView;
    public FdInstructionItemView minWithdrawView;
    public FdInstructionItemView maxWithdrawTimesView;
    public TextView maxRequestAtTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new WalletTooltipPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLimits(JsonObject limits) {
        FdInstructionItemView[] views = {maxDepositView, minDepositView, maxTotalDepositView, maxDepositTimesView,
                minTopUpView, maxWithdrawView, minWithdrawView, maxWithdrawTimesView};
        String[] keys = {"max_deposit", "min_deposit", "max_total_deposit", "max_deposit_times", "min_top_up",
                "max_withdraw", "min_withdraw", "max_withdraw_times"};
        int[] texts = {R.string.fd_label_wallet_tooltip_max_deposit, R.string.fd_label_wallet_tooltip_min_deposit,
                R.string.fd_label_wallet_tooltip_max_total_deposit, R.string.fd_label_wallet_tooltip_max_deposit_times,
                R.string.fd_label_wallet_tooltip_min_top_up, R.string.fd_label_wallet_tooltip_max_withdraw,
                R.string.fd_label_wallet_tooltip_min_withdraw, R.string.fd_label_wallet_tooltip_max_withdraw_times};
        for (int i = 0; i < views.length; i++) {
            views[i].bindContent(i + 1, ResourceUtils.getString(texts[i], DateUtil.formatAmount(limits.get(keys[i]).getAsLong())),
                    R.drawable.fd_ic_wallet_limit);
        }
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        ResourceUtils.showToast(R.string.fd_error);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
