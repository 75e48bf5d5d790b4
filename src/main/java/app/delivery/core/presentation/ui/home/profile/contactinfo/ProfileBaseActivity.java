package app.delivery.core.presentation.ui.home.profile.contactinfo;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.util.ResourceUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import vn.foody.delivery.R;

/**
 * The contact information screen's base: a table row per item the server gives (its label and
 * value; a box to type in where the driver may change it), pulled down to load again; the save
 * button sends what was changed. The loading view covers the screen while a request runs.
 */
public abstract class ProfileBaseActivity extends BaseActivity<ContactInfoPresenter>
        implements SwipeRefreshLayout.OnRefreshListener {

    public Button saveButton;
    public SwipeRefreshLayout refreshLayout;
    public View loadingView;
    public TableLayout contactTable;
    public ContactInfoPresenter contactInfoPresenter;
    /** The values as loaded, by key, of the rows that can be changed. */
    public final Map<String, String> loadedValues = new LinkedHashMap<>();

    @Override
    public ContactInfoPresenter createPresenter() {
        return new ContactInfoPresenter(this, this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void onRefresh() {
        presenter.loadContactInfo();
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void showContactInfo(JsonArray items) {
        contactTable.removeAllViews();
        loadedValues.clear();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String key = item.get("key").getAsString();
            String value = item.get("value").isJsonNull() ? "" : item.get("value").getAsString();
            TableRow row = new TableRow(this);
            TextView label = new TextView(this);
            label.setText(item.get("label").getAsString());
            label.setPadding(0, 0, ResourceUtils.dpToPx(12.0F), 0);
            row.addView(label);
            TextView valueView;
            if (item.get("editable").getAsBoolean()) {
                valueView = new EditText(this);
                valueView.setInputType(InputType.TYPE_CLASS_TEXT);
                loadedValues.put(key, value);
            } else {
                valueView = new TextView(this);
            }
            valueView.setTag(key);
            valueView.setText(value);
            row.addView(valueView, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
            contactTable.addView(row);
        }
    }

    /** Sends the rows whose text differs from what was loaded; with none changed, nothing is sent. */
    public void saveContactInfo() {
        Map<String, String> changed = new LinkedHashMap<>();
        for (Map.Entry<String, String> loaded : loadedValues.entrySet()) {
            String typed = ((TextView) contactTable.findViewWithTag(loaded.getKey())).getText().toString().trim();
            if (!typed.equals(loaded.getValue())) {
                changed.put(loaded.getKey(), typed);
            }
        }
        if (changed.isEmpty()) {
            ResourceUtils.showToast(R.string.fd_msg_contact_info_unchanged);
            return;
        }
        contactInfoPresenter.saveContactInfo(changed);
    }

    public void onContactInfoSaved() {
        ResourceUtils.showToast(R.string.fd_msg_contact_info_saved);
    }

    public void showError(String message) {
        ResourceUtils.showToast(message == null ? getString(R.string.fd_error) : message, android.widget.Toast.LENGTH_SHORT);
    }
}
