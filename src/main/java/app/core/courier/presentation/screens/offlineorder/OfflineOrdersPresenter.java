package app.core.courier.presentation.screens.offlineorder;

import app.core.courier.data.order.OfflineOrderRepository;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.partner.repository.order.model.OrderData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/** Loads the kept orders for the offline orders screen. */
public class OfflineOrdersPresenter extends BasePresenter<BaseOfflineOrdersActivity> {

    public final OfflineOrderRepository repository;

    public OfflineOrdersPresenter(BaseOfflineOrdersActivity view, OfflineOrderRepository repository) {
        super(view);
        this.repository = repository;
    }

    /** Reads the orders off the main thread and hands them to the listener; a failed read shows the error. */
    public void load(Observable<List<OrderData>> orders, Consumer<List<OrderData>> listener) {
        view.showLoading();
        disposables.add(orders.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                })
                .subscribe(listener, error -> {
                    if (view != null) {
                        view.showError(error.getMessage());
                    }
                }));
    }
}
