package app.delivery.core.presentation.ui.order.multi.list;

import java.util.ArrayList;

import app.delivery.core.data.order.model.MultiCheckOrderItem;
import app.delivery.core.domain.multidrop.GetMultiDropStepsUseCase;
import app.delivery.core.presentation.base.BasePresenter;

/** Loads the steps of a multi-drop order and hands them to the screen. */
public class MultiCheckListPresenter extends BasePresenter<MultiCheckListView> {

    public final GetMultiDropStepsUseCase getMultiDropStepsUC = new GetMultiDropStepsUseCase();

    public MultiCheckListPresenter(MultiCheckListView view) {
        super(view);
    }

    public void onSteps(ArrayList<MultiCheckOrderItem> steps) {
        if (view != null) {
            view.hideRefreshing();
            view.renderSteps(steps);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideRefreshing();
        }
    }
}
