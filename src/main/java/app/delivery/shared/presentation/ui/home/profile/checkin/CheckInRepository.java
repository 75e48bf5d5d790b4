package app.delivery.shared.presentation.ui.home.profile.checkin;

import app.delivery.core.usecase.UseCase;
import io.reactivex.disposables.Disposable;

/** Runs the check-in's server calls off the main thread, their results back on it. */
public class CheckInRepository extends UseCase {

    public <T> Disposable execute(Call<T> call) {
        return execute(call, true, true);
    }
}
