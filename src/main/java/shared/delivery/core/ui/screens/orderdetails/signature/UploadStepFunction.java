package shared.delivery.core.ui.screens.orderdetails.signature;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** An upload done: goes on with the step it finished (0 the signature, 1 the parcel images). */
public final class UploadStepFunction<T> implements Function<T, ObservableSource<Integer>> {

    public final int step;
    public final SignaturePresenter presenter;

    public UploadStepFunction(int step, SignaturePresenter presenter) {
        this.step = step;
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<Integer> apply(T result) {
        return Observable.just(step);
    }
}
