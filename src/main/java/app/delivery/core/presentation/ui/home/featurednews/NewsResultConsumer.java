package app.delivery.core.presentation.ui.home.featurednews;

import java.util.ArrayList;

import app.delivery.core.repository.news.NewsItem;
import io.reactivex.functions.Consumer;

/** Hands the loaded news to the presenter. */
public final class NewsResultConsumer implements Consumer<ArrayList<NewsItem>> {

    private final FeaturedNewsPresenter presenter;

    public NewsResultConsumer(FeaturedNewsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ArrayList<NewsItem> news) {
        presenter.onNews(news);
    }
}
