package app.delivery.core.presentation.ui.home.profile.contactinfo;

import android.content.Context;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Loads the driver's contact information (a row each, as the server lists them) and saves the
 * rows the driver may change.
 */
public class ContactInfoPresenter extends BasePresenter<ProfileBaseActivity> implements ContactInfoLoader {

    public static final String PATH = "api/driver/contact_info";
    public static final String UPDATE_PATH = "api/driver/contact_info/update";

    public final Context context;

    public ContactInfoPresenter(Context context, ProfileBaseActivity view) {
        super(view);
        this.context = context;
    }

    @Override
    public void loadContactInfo() {
        view.showLoading();
        disposables.add(FdListLoader.loadData(PATH, data -> {
            view.hideLoading();
            view.showContactInfo(data.getAsJsonArray("items"));
        }, error -> {
            view.hideLoading();
            view.showError(error.getMessage());
        }));
    }

    /** Sends the changed rows, by key; once saved, the screen loads them again. */
    public void saveContactInfo(Map<String, String> fields) {
        view.showLoading();
        disposables.add(Single.fromCallable(() -> FdListLoader.postData(UPDATE_PATH, fields))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    view.hideLoading();
                    view.onContactInfoSaved();
                    loadContactInfo();
                }, error -> {
                    view.hideLoading();
                    view.showError(error.getMessage());
                }));
    }
}
