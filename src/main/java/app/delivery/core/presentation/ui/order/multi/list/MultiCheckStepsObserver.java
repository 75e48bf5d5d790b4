package app.delivery.core.presentation.ui.order.multi.list;

import java.util.ArrayList;

import app.delivery.core.data.order.model.MultiCheckOrderItem;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's step list request, for the presenter. */
public final class MultiCheckStepsObserver implements UseCase.Call<ArrayList<MultiCheckOrderItem>> {

    private final MultiCheckListPresenter presenter;

    public MultiCheckStepsObserver(MultiCheckListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<ArrayList<MultiCheckOrderItem>> request() {
        return presenter.getMultiDropStepsUC.load();
    }

    @Override
    public void onSuccess(ArrayList<MultiCheckOrderItem> result) {
        presenter.onSteps(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
