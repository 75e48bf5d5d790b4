package app.delivery.core.presentation.ui.home.featurednews;

import com.dalveren.foody.driver.login.business.LoginRepository;

import java.util.List;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.repository.news.NewsItem;
import app.delivery.core.repository.news.NewsRequest;

/** Loads the news for the signed-in driver's account and hands them to the screen. */
public class FeaturedNewsPresenter extends BasePresenter<HubScheduleOverviewView> {

    /** The signed-in driver's account, as the app's login keeps it. */
    public static final class Account {
        public long getId() {
            return LoginRepository.INSTANCE.getLoginData().getUserId();
        }
    }

    public final NewsRequest newsRequest = new NewsRequest();
    public final Account account = new Account();

    public FeaturedNewsPresenter(FeaturedNewsView view) {
        super(view);
    }

    public void onNews(List<NewsItem> news) {
        if (view != null) {
            ((FeaturedNewsView) view).showNews(news);
        }
    }
}
