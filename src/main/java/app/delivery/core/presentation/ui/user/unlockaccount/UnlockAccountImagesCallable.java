package app.delivery.core.presentation.ui.user.unlockaccount;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The two identity card photos to send, front then back, as the form holds them. */
public final class UnlockAccountImagesCallable implements Callable<List<String>> {

    private final UnlockAccountPresenter presenter;
    private final String frontPath;
    private final String backPath;

    public UnlockAccountImagesCallable(UnlockAccountPresenter presenter, String frontPath, String backPath) {
        this.presenter = presenter;
        this.frontPath = frontPath;
        this.backPath = backPath;
    }

    @Override
    public List<String> call() {
        return Arrays.asList(frontPath, backPath);
    }
}
