package app.delivery.core.presentation.ui.user.unlockaccount;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Reads the photos the camera wrote; a photo that is missing or empty stops the request. */
public final class UnlockAccountImagesMapper implements Function<List<String>, ObservableSource<List<byte[]>>> {

    private final UnlockAccountPresenter presenter;

    public UnlockAccountImagesMapper(UnlockAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<List<byte[]>> apply(List<String> paths) throws IOException {
        List<byte[]> images = new ArrayList<>();
        for (String path : paths) {
            File file = path == null ? null : new File(path);
            if (file == null || file.length() == 0) {
                throw new FileNotFoundException(path);
            }
            images.add(Files.readAllBytes(file.toPath()));
        }
        return Observable.just(images);
    }
}
