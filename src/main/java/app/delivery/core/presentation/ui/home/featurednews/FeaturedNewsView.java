package app.delivery.core.presentation.ui.home.featurednews;

import java.util.List;

import app.delivery.core.repository.news.NewsItem;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The featured news screen: adds the news the server has to those it was opened with. */
public interface FeaturedNewsView extends HubScheduleOverviewView {

    void showNews(List<NewsItem> news);
}
