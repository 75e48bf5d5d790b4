package app.client.delivery.presentation.ui.report;

import com.google.gson.JsonArray;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.usecase.UseCase;
import vn.foody.delivery.R;
import app.delivery.core.util.ResourceUtils;

/** Searches the restaurants a driver can report on by the screen's keyword and shows them. */
public class RestaurantPickerPresenter extends BasePresenter<BaseRestaurantPickerActivity> {

    public final UseCase searchRestaurantUC = new UseCase();
    public String keyword = "";

    public RestaurantPickerPresenter(BaseRestaurantPickerActivity view) {
        super(view);
    }

    public void onRestaurants(JsonArray restaurants) {
        view.hideLoading();
        view.restaurantAdapter.setItems(restaurants);
    }

    public void onError(Throwable error) {
        view.hideLoading();
        ResourceUtils.showToast(R.string.fd_error);
    }
}
