package app.delivery.core.presentation.ui.order.item;

import android.view.View;

import com.pellavio.delivery.presentation.ui.orderdetails.view.FdMultiCheckMainItemView;

/** A tap on a step row: the row's action. */
public final class MainItemClickListener implements View.OnClickListener {

    private final FdMultiCheckMainItemView.MainItemCallback callback;

    public MainItemClickListener(FdMultiCheckMainItemView.MainItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onItemAction();
    }
}
