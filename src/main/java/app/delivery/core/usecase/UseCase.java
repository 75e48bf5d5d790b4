package app.delivery.core.usecase;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Runs one server call of the older app and hands its result to the call's own callbacks. */
public class UseCase {

    /** A request with its own result handling. */
    public interface Call<T> {
        Single<T> request();

        void onSuccess(T result);

        void onError(Throwable error);
    }

    public <T> Disposable execute(final Call<T> call, boolean subscribeOnIo, boolean observeOnMain) {
        Single<T> single = call.request();
        if (subscribeOnIo) {
            single = single.subscribeOn(Schedulers.io());
        }
        if (observeOnMain) {
            single = single.observeOn(AndroidSchedulers.mainThread());
        }
        return single.subscribe(call::onSuccess, call::onError);
    }
}
