/*
 * Shows a list of featured news passed in the intent and then asks the presenter to load the
 * account's news list in the background. The order in onCreate matters. The activity makes its own
 * notifier current, registers itself with it, reads the extras, runs the base setup and puts back
 * the previous notifier. Then setContentView fires the notifier, which calls onViewChanged. That
 * method binds the views, fills the adapter and starts the load; if no news array arrived, it
 * closes the screen instead.
 */
package com.pellavio.delivery.presentation.ui.home.featurednews;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.delivery.core.data.news.model.FeaturedNews;
import app.delivery.core.presentation.ui.home.featurednews.FeaturedNewsAdapter;
import app.delivery.core.presentation.ui.home.featurednews.FeaturedNewsBaseActivity;
import app.delivery.core.presentation.ui.home.featurednews.FeaturedNewsPresenter;
import app.delivery.core.presentation.ui.home.featurednews.NewsErrorConsumer;
import app.delivery.core.presentation.ui.home.featurednews.NewsResultConsumer;
import app.delivery.core.repository.news.NewsItem;
import app.delivery.core.repository.news.NewsRequest;
import app.core.delivery.rx.SchedulerProvider;
import app.support.reactive.scheduler.SchedulerHelper;
import app.delivery.core.util.ResourceUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Objects;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.reactivex.Observable;

import vn.foody.delivery.R;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class FdFeaturedNewsActivity_ extends FeaturedNewsBaseActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each setContentView overload fires this notifier after the layout is set, so onViewChanged
     * runs only once views can be found.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration on the next
        // line attaches this activity to injector; the previous one is put back once the base
        // onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extras are read before the base setup and the layout, so featuredNews is already set
        // when onViewChanged checks it.
        loadFeaturedNews();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fd_activity_featured_news);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = finder.internalFindViewById(R.id.recycler_view);
        layoutBanner = finder.internalFindViewById(R.id.layout_banner);

        View viewClose = finder.internalFindViewById(R.id.iv_close);
        View viewLayoutMain = finder.internalFindViewById(R.id.layout_main);

        // Listeners are attached only to views the layout actually contains.
        if (viewClose != null) {
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (viewLayoutMain != null) {
            viewLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is consumed without further action
                    Objects.requireNonNull(FdFeaturedNewsActivity_.this);
                }
            });
        }

        // Without a news array there is nothing to show, so the screen closes and no request is
        // made.
        if (featuredNews == null) {
            finish();
        } else {
            adapter = new FeaturedNewsAdapter(this, this);
            adapter.enabled = true;
            for (FeaturedNews item : featuredNews) {
                adapter.add(item);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ResourceUtils.getDrawable(this, R.drawable.fd_divider_line_default));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);

            // Request the news list for the current account
            FeaturedNewsPresenter newsPresenter = this.presenter;
            // The presenter's shared request object is changed in place, so type and accountId
            // must be set before load() is called.
            NewsRequest request = newsPresenter.newsRequest;
            long accountId = newsPresenter.account.getId();
            request.type = 4;
            request.accountId = accountId;
            Observable<ArrayList<NewsItem>> observable = newsPresenter.newsRequest.load();
            Objects.requireNonNull(SchedulerProvider.getInstance());
            // The load runs on the io scheduler and its results are delivered on the main thread.
            // Results go to a consumer holding the presenter, and errors go to a shared error
            // consumer.
            Disposable disposable = SchedulerHelper.observeOnMain(observable.subscribeOn(Schedulers.io()))
                    .subscribe(new NewsResultConsumer(newsPresenter), NewsErrorConsumer.INSTANCE);
            // The subscription is kept in the presenter's disposables so it can be disposed
            // together with the presenter's other work.
            newsPresenter.disposables.add(disposable);
        }
    }

    /**
     * A new intent refreshes featuredNews only; views already bound are not rebuilt here.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadFeaturedNews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * If the key is absent, featuredNews keeps its earlier value; a key mapped to null sets it to
     * null.
     */
    public final void loadFeaturedNews() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("featuredNews")) {
            Parcelable[] parcelableArray = bundle.getParcelableArray("featuredNews");
            Parcelable[] parcelables;
            if (parcelableArray == null) {
                parcelables = null;
            } else {
                // Copy into an array of the concrete item type so the cast below holds
                Object copy = Array.newInstance(FeaturedNews[].class.getComponentType(), parcelableArray.length);
                // For example, three parcelables are copied into a new FeaturedNews[3]; an element
                // of another type would make arraycopy throw ArrayStoreException.
                System.arraycopy(parcelableArray, 0, copy, 0, parcelableArray.length);
                parcelables = (Parcelable[]) copy;
            }
            this.featuredNews = (FeaturedNews[]) parcelables;
        }
    }

    /**
     * Every overload calls the notifier after super, so bound fields always reflect the layout
     * that was just set.
     */
    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }
}
