package app.delivery.core.presentation.ui.home.featurednews;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.delivery.core.data.news.model.FeaturedNews;
import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.repository.news.NewsItem;

/**
 * The featured news: those it is opened with ("featuredNews"), then the others the server has for
 * the driver; a tapped one opens its page.
 */
public class FeaturedNewsBaseActivity extends BaseActivity<FeaturedNewsPresenter>
        implements FeaturedNewsView, FeaturedNewsAdapter.OnNewsClickListener {

    public RecyclerView recyclerView;
    public View layoutBanner;
    public FeaturedNews[] featuredNews;
    public FeaturedNewsAdapter adapter;

    @Override
    public FeaturedNewsPresenter createPresenter() {
        return new FeaturedNewsPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void showNews(List<NewsItem> news) {
        for (NewsItem item : news) {
            adapter.add(new FeaturedNews(item.id, item.title, item.url));
        }
    }

    @Override
    public void onNewsClick(FeaturedNews news) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.url)));
    }
}
