package app.delivery.core.presentation.ui.user.unlockaccount;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Uploads the photos one after the other; gives the names the server keeps them under. */
public final class UnlockAccountUploadMapper implements Function<List<byte[]>, ObservableSource<List<String>>> {

    private final UnlockAccountPresenter presenter;

    public UnlockAccountUploadMapper(UnlockAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<List<String>> apply(List<byte[]> images) {
        return Observable.fromIterable(images)
                .concatMap(image -> presenter.unlockRequest.uploadImage(image))
                .toList()
                .toObservable();
    }
}
