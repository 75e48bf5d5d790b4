package app.delivery.core.presentation.ui.home.featurednews;

import io.reactivex.functions.Consumer;

/** A failed news load leaves the news the screen was opened with. */
public final class NewsErrorConsumer implements Consumer<Throwable> {

    public static final NewsErrorConsumer INSTANCE = new NewsErrorConsumer();

    @Override
    public void accept(Throwable error) {
    }
}
