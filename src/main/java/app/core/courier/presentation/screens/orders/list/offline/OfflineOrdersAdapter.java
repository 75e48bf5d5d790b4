package app.core.courier.presentation.screens.orders.list.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.delivery.partner.repository.order.model.OrderData;

import java.util.ArrayList;
import java.util.List;

import vn.foody.delivery.R;

/**
 * The kept orders, a row each with its code: a tap asks for the order's details, a long press for
 * its code to be copied; the screen hears how many rows there are each time they change.
 */
public class OfflineOrdersAdapter extends RecyclerView.Adapter<OfflineOrdersAdapter.OrderHolder> {

    public interface OnOrderClickListener {
        void onOrderClick(OrderData order);
    }

    public interface OnOrderLongClickListener {
        void onOrderLongClick(OrderData order);
    }

    public interface OnOrdersChangedListener {
        void onOrdersChanged(int count);
    }

    public final Context context;
    public final OnOrderClickListener clickListener;
    public final OnOrderLongClickListener longClickListener;
    public final OnOrdersChangedListener changedListener;
    public final List<OrderData> orders = new ArrayList<>();
    /** A date title over the rows of each day; the kept rows carry no day, so none is shown. */
    public boolean enableDateTitle = true;

    public OfflineOrdersAdapter(Context context, OnOrderClickListener clickListener,
            OnOrderLongClickListener longClickListener, OnOrdersChangedListener changedListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.changedListener = changedListener;
    }

    public void setOrders(List<OrderData> newOrders) {
        orders.clear();
        orders.addAll(newOrders);
        notifyDataSetChanged();
        changedListener.onOrdersChanged(orders.size());
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.fd_item_offline_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        OrderData order = orders.get(position);
        holder.codeView.setText(order.getCode());
        holder.itemView.setOnClickListener(v -> clickListener.onOrderClick(order));
        holder.itemView.setOnLongClickListener(v -> {
            longClickListener.onOrderLongClick(order);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public static final class OrderHolder extends RecyclerView.ViewHolder {
        public final TextView codeView;

        public OrderHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tv_order_code);
        }
    }
}
