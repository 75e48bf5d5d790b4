package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;

import vn.foody.delivery.R;

/**
 * The single-assignment setting's base: the switch (changed only through the server), the driver's
 * services it applies to, and while it is on the auto-accept rows (interval, count, amount), each
 * picked on the auto-accept screen as request 33; pulled down to load again.
 */
public abstract class FdSingleAssignSettingActivity extends BaseActivity<FdSingleAssignSettingPresenter>
        implements FdSingleAssignSettingView, SwipeRefreshLayout.OnRefreshListener {

    /** The auto-accept screen's action types of the three rows. */
    public static final int ACTION_INTERVAL = 2;
    public static final int ACTION_COUNT = 3;
    public static final int ACTION_AMOUNT = 4;

    public SwitchCompat switchSingleAssign;
    public SwipeRefreshLayout swipeContainer;
    public TextView servicesTitle;
    public LinearLayout servicesLayout;
    public View tipsWhiteView;
    public LinearLayout tipsLayout;
    public TextView bottomText;
    public TextView policyPageUrl;
    public boolean isUpdating;
    /** The value the auto-accept screen handed back, for the row opened last ({@link #pickedAction}). */
    public String selectedValue;
    public int pickedAction;

    @Override
    public FdSingleAssignSettingPresenter createPresenter() {
        return new FdSingleAssignSettingPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    public void afterView() {
        presenter.loadSettings();
    }

    @Override
    public void onRefresh() {
        presenter.loadSettings();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void showSettings(JsonObject settings) {
        boolean on = settings.get("single_assign").getAsInt() == 1;
        switchSingleAssign.setChecked(on);
        servicesLayout.removeAllViews();
        for (JsonElement service : settings.getAsJsonArray("services")) {
            TextView row = new TextView(this);
            row.setText(service.getAsString());
            servicesLayout.addView(row);
        }
        servicesTitle.setVisibility(servicesLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        tipsLayout.removeAllViews();
        addRow(R.string.fd_label_auto_accept_interval, ACTION_INTERVAL, settings.get("auto_accept_interval").getAsString());
        addRow(R.string.fd_label_auto_accept_count, ACTION_COUNT, settings.get("auto_accept_count").getAsString());
        addRow(R.string.fd_label_auto_accept_amount, ACTION_AMOUNT, settings.get("auto_accept_amount").getAsString());
        tipsLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        tipsWhiteView.setVisibility(on ? View.VISIBLE : View.GONE);
        bottomText.setText(on ? R.string.fd_msg_single_assign_on : R.string.fd_msg_single_assign_off);
        policyPageUrl.setText(Html.fromHtml("<a href=\"" + settings.get("policy_url").getAsString() + "\">"
                + getString(R.string.fd_label_single_assign_policy) + "</a>"));
    }

    private void addRow(int label, int actionType, String value) {
        TextView row = new TextView(this);
        row.setText(getString(label) + ": " + value);
        row.setTag(actionType);
        row.setPadding(0, ResourceUtils.dpToPx(8.0F), 0, ResourceUtils.dpToPx(8.0F));
        row.setOnClickListener(view -> {
            pickedAction = actionType;
            Intent intent = new Intent(this, FdAutoAcceptSettingActivity_.class);
            intent.putExtra("actionType", actionType);
            intent.putExtra("title", getString(label));
            intent.putExtra("currentValue", value);
            startActivityForResult(intent, 33);
        });
        tipsLayout.addView(row);
    }

    /** Sends the value picked for the row opened last; the shared request's other fields are cleared. */
    public void onSelectedValueChanged() {
        UpdateSettingsRequest request = presenter.request;
        request.singleAssign = null;
        request.autoAcceptInterval = null;
        request.autoAcceptCount = null;
        request.autoAcceptAmount = null;
        int value = (int) Double.parseDouble(selectedValue);
        if (pickedAction == ACTION_INTERVAL) {
            request.autoAcceptInterval = value;
        } else if (pickedAction == ACTION_COUNT) {
            request.autoAcceptCount = value;
        } else {
            request.autoAcceptAmount = value;
        }
        showLoading();
        presenter.subscriptions.add(request.execute(new SingleAssignUpdateCallback(presenter, switchSingleAssign.isChecked()), true, true));
    }

    @Override
    public void showError(String message) {
        ResourceUtils.showToast(message == null ? getString(R.string.fd_error) : message, android.widget.Toast.LENGTH_SHORT);
    }
}
