package app.core.delivery.presentation.ui.orderdetails.multi.check;

import android.app.Activity;
import android.widget.Toast;

import app.delivery.core.domain.multidrop.ChangeStateMultiStepUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import vn.foody.delivery.R;

/** Completes the check of a multi-drop step and tells the screen how it went. */
public class MultiCheckDetailsPresenter extends BasePresenter<MultiCheckDetailsView> {

    public String orderCode;
    public int orderType;
    public String stepCode;
    public final ChangeStateMultiStepUseCase changeStateMultiStepUseCase = new ChangeStateMultiStepUseCase();

    public MultiCheckDetailsPresenter(MultiCheckDetailsView view) {
        super(view);
    }

    public void onChecked() {
        if (view != null) {
            view.hideLoading();
            ((Activity) view).setResult(Activity.RESULT_OK);
            view.goBack();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            Toast.makeText((Activity) view, R.string.fd_error, Toast.LENGTH_SHORT).show();
        }
    }
}
