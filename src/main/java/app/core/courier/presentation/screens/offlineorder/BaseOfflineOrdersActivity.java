package app.core.courier.presentation.screens.offlineorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.core.courier.data.order.OfflineOrderRepository;
import app.core.courier.presentation.screens.orders.list.offline.OfflineOrdersAdapter;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.partner.repository.order.model.OrderData;

import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import vn.foody.delivery.R;

/**
 * The orders kept on the device, for when it is offline: a row each; a tap shows the order's
 * type and status, a long press copies its code; an empty list says so.
 */
public class BaseOfflineOrdersActivity extends BaseActivity<OfflineOrdersPresenter>
        implements OfflineOrdersAdapter.OnOrderClickListener, OfflineOrdersAdapter.OnOrderLongClickListener,
        OfflineOrdersAdapter.OnOrdersChangedListener {

    public FdCustomRecyclerView recyclerView;
    public OfflineOrdersAdapter adapter;

    @Override
    public OfflineOrdersPresenter createPresenter() {
        return new OfflineOrdersPresenter(this, new OfflineOrderRepository(this));
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void onOrderClick(OrderData order) {
        showDialog(new AlertDialog.Builder(this)
                .setTitle(order.getCode())
                .setMessage(getString(R.string.fd_label_offline_order_details, order.getType(), order.getStatus()))
                .setPositiveButton(android.R.string.ok, null).create());
    }

    @Override
    public void onOrderLongClick(OrderData order) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(order.getCode(), order.getCode()));
        Toast.makeText(this, R.string.fd_label_offline_order_code_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrdersChanged(int count) {
        if (count == 0) {
            Toast.makeText(this, R.string.fd_label_no_offline_orders, Toast.LENGTH_SHORT).show();
        }
    }
}
