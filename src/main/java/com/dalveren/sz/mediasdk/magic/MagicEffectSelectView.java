/*
 * Shows a tabbed, paged picker of magic effects: loadEffects gets a manager from the shared memory
 * cache, builds a fragment pager adapter, and binds the tab list either straight from the cache or
 * after an asynchronous load whose callback calls bindTabList or showLoadError. The inner
 * TabPagerAdapter creates one MagicEffectListFragment per tab id and passes picks and clears back
 * through EffectPageListener to the host's MagicEffectSelectCallback. The last pick is kept per
 * capture type (1 single capture, 2 mixed) and re-applied when tabs are rebound. Loading, failed
 * and content states toggle the same three views, and tracking events are sent for load failures,
 * retries and clears. The callback must be set before tabs bind, and loadEffects must run before a
 * retry.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.magic.MagicEffectHelper;
import app.magic.MagicEffectListFragment;
import app.magic.MagicEffectMemoryCache;
import app.media3.Toasts;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.android.material.tabs.TabLayout;
import com.dalveren.sz.mediasdk.trim.view.LoadingView;
import com.dalveren.sz.mediasdk.util.NetworkUtils;

import app.delivery.core.util.ResourceUtils;

import app.pager.BaseFragmentPagerAdapter;
import android.text.TextUtils;

import resources.ColorResources;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicEffectSelectView extends RelativeLayout implements View.OnClickListener {

    /**
     * Process-wide cache shared by every instance; it supplies the per-type managers, cached tab
     * lists and browsing history.
     */
    public final MagicEffectMemoryCache magicManager = MagicEffectMemoryCache.getInstance();

    /**
     * Dereferenced without a null check in bindTabList, restoreSelection and onEffectSelected, so
     * it must be set before any of those run.
     */
    public MagicEffectSelectCallback callback;
    public ImageView clearButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout contentContainer;
    public LoadingView loadingView;
    public RobotoTextView retryView;
    public LinearLayout loadingFailedView;
    public TextView loadingFailedText;

    /**
     * Passed to the adapter as its tabSource and sent with retry reports.
     */
    public int resourceIndex;

    public int mediaType = 0;
    /**
     * Stays -1 until loadEffects stores a cameraType; clearSelection uses -1 to choose the report
     * that carries no capture fields.
     */
    public int effectType = -1;
    public int effectSource = 0;

    public String jobId = "";
    /**
     * Read when a load error or a clear is reported; only loadEffectsWithMode changes it.
     */
    public int selectMode = 1;

    public TabPagerAdapter adapter;
    /**
     * Kept so the previous listener can be removed when loadEffects attaches a new adapter;
     * otherwise listeners would pile up on the ViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Null until loadEffects runs; reloadTabs and the adapter's pages rely on it.
     */
    public MagicEffectHelper presenter;
    public MagicTracker magicRepository;
    /**
     * The pick that bindTabList reports to the host and that createFragment hands to the page
     * whose tab id matches.
     */
    public SSZMediaMagicEffectEntity selectedEntity;
    /**
     * The last pick made while effectType was 1, and 80 holds the same for effectType 2; both are
     * only written when mediaType is 0.
     */
    public SSZMediaMagicEffectEntity singleCaptureEntity;
    public SSZMediaMagicEffectEntity mixedEntity;

    public MagicEffectSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicEffectSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the layout into this view, looks up the child views, sets the tab colours and text,
     * then wires the click listeners and sizes the content area.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View rootView = inflater.inflate(LayoutIds.media_sdk_layout_magic_select, this, true);

        clearButton = rootView.findViewById(ViewIds.image_clear_magic);
        viewPager = rootView.findViewById(ViewIds.vp);
        contentContainer = rootView.findViewById(ViewIds.rl_content_container);
        tabLayout = rootView.findViewById(ViewIds.tab_magic);
        loadingView = rootView.findViewById(ViewIds.loading_view);
        loadingFailedView = rootView.findViewById(ViewIds.loading_failed_view);
        loadingFailedText = rootView.findViewById(ViewIds.loading_failed);
        retryView = rootView.findViewById(ViewIds.tv_retry);
        tabLayout.setTabTextColors(getResources().getColor(ColorResources.media_sdk_A6FFFFFF), getResources().getColor(ColorResources.white));
        magicRepository = ControllerFactory.create(context);
        loadingFailedText.setText(ResourceUtils.getString(StringIds.media_sdk_magic_loading_failed));
        retryView.setText(ResourceUtils.getString(StringIds.media_sdk_btn_retry));

        bindListeners();
        // Runs last because it needs contentContainer from the inflated layout.
        adjustContainerHeight();
    }

    public final void bindListeners() {
        clearButton.setOnClickListener(this);
        retryView.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("MagicEffectSelectView", "Magic TAB onTabSelected: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.i("MagicEffectSelectView", "Magic TAB onTabUnselected: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i("MagicEffectSelectView", "Magic TAB onTabReselected: " + tab.getPosition());
            }
        });
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMagicEffectSelectCallback(MagicEffectSelectCallback callback) {
        this.callback = callback;
    }

    public void setResourceIndexNumber(int resourceIndex) {
        this.resourceIndex = resourceIndex;
    }

    /**
     * Rebuilds the adapter and listeners for a new media and camera type, then binds tabs from the
     * cache or starts a network load. Example: loadEffects(0, 1, 3) stores effectType 1 and source
     * 3, so bindTabList later restores singleCaptureEntity.
     */
    public void loadEffects(int mediaType, int cameraType, int source) {
        // Returns early only when the new cameraType equals both the stored effectType and the
        // stored mediaType, and mediaType equals the stored mediaType; source is not compared.
        if (cameraType == effectType && cameraType == this.mediaType && mediaType == this.mediaType) {
            return;
        }

        this.mediaType = mediaType;
        this.effectType = cameraType;
        this.effectSource = source;

        // Replaces the manager each time, so retries and new pages use the one for the latest type
        // pair.
        presenter = magicManager.getOrCreateManager(mediaType, cameraType, getContext());

        adapter = new TabPagerAdapter(
                ((FragmentActivity) getContext()).getSupportFragmentManager(),
                mediaType,
                resourceIndex);
        // source becomes the adapter's pageIndex and is passed to every page the adapter creates
        // afterwards.
        adapter.setPageIndex(source);

        viewPager.setAdapter(adapter);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the adapter field when a page is selected, so it always sees the most
                // recently built adapter.
                List<SSZMediaMagicEffectTabEntity> data = adapter.getDataList();
                // Page selection can fire before the tab list has been set, so positions past the
                // data list are ignored.
                if (position >= data.size()) {
                    return;
                }

                SSZMediaMagicEffectTabEntity tab = data.get(position);

                MagicEffectListFragment page = adapter.getPage(tab.getId());

                // A page exists only once createFragment has run for that tab id, so the lookup
                // can return null.
                if (page != null) {
                    page.reportImpressions();
                    page.reportExposure();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Must follow setAdapter so the TabLayout builds its tabs from the new adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        presenter.setTabListCallback(new MagicEffectHelper.TabListCallback() {
            @Override
            public void onTabsLoaded(List<SSZMediaMagicEffectTabEntity> tabs, String cacheKey) {
                Log.d("MagicEffectSelectView",
                        "Magic onMagicEffectTabListLoadSuccess: size = " + tabs.size());

                bindTabList(tabs);
            }

            @Override
            public void onTabsError(int errorCode, String cacheKey) {
                // mediaType, cameraType and source are the values from this call, while selectMode
                // is read from the field when the error arrives.
                showLoadError(mediaType, cameraType, source, selectMode);
            }
        });

        // load TabList
        if (magicManager.hasTabs(mediaType, presenter.getCameraType())) {
            // Cache hit: tabs are bound synchronously and the loading state is never shown.
            Log.d("MagicEffectSelectView", " load from memory cache");
            List<SSZMediaMagicEffectTabEntity> content = magicManager
                    .getTabs(mediaType, presenter.getCameraType());
            bindTabList(content);
        } else {
            Log.d("MagicEffectSelectView", " load from memory internet");
            // The loading state stays up until the manager calls onTabsLoaded or onTabsError.
            showLoading();
            presenter.loadMagicTabs();
        }
    }

    /**
     * Stores the visual mode for later reports and loads with source -1.
     */
    public void loadEffectsWithMode(int mediaType, int effectType, int visualMode) {
        selectMode = visualMode;
        loadEffects(mediaType, effectType, -1);
    }

    /**
     * Re-applies the remembered pick for the current capture type, tells the host, fills the
     * adapter, restores the last-viewed tab and shows the content. If effectType is neither 1 nor
     * 2, selectedEntity keeps whatever was set before.
     */
    public final void bindTabList(List<SSZMediaMagicEffectTabEntity> tabs) {
        if (mediaType == 0) {
            if (effectType == 1) {
                selectedEntity = singleCaptureEntity;
            } else if (effectType == 2) {
                selectedEntity = mixedEntity;
            }
        }

        if (selectedEntity != null) {
            // false marks a restored pick, unlike the true sent for a fresh pick in
            // onEffectSelected.
            callback.onSelectionChanged(selectedEntity, false);
        } else {
            callback.onSelectionReset();
        }

        adapter.setDataList(tabs);
        // Runs after setDataList so the TabLayout already has tabs whose titles can be matched.
        selectTabForEffect();

        showContent();
    }

    /**
     * Reselects the tab whose title equals the stored history tab name; nothing happens if no
     * history exists for this type pair.
     */
    public void selectTabForEffect() {
        MagicEffectMemoryCache.BrowsingHistory sh = MagicEffectMemoryCache.getInstance()
                .getHistory(mediaType, effectType);
        if (sh == null) {
            return;
        }

        // Every tab is checked, so if two tabs share the name, the later one ends up selected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);

            if (tabAt != null && TextUtils.equals(tabAt.getText(), sh.getTabName())) {
                tabAt.select();
            }
        }
    }

    public void showContent() {
        loadingView.setVisibility(View.INVISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a load-failure report (mediaType 1 uses the plain report, 0 the capture report, any
     * other value none), warns when offline, then switches to the failed state.
     */
    public void showLoadError(int mediaType, int cameraType, int source, int visualMode) {
        if (mediaType == 1) {
            magicRepository.reportLoadFailed(jobId,
                    "",
                    visualMode);
        } else if (mediaType == 0) {
            magicRepository.reportLoadFailedWithCapture(jobId,
                    getMediaTypeName(cameraType),
                    getCaptureTypeName(cameraType),
                    source,
                    "");
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Toasts.showShortRes(getContext(), StringIds.media_sdk_toast_network_error);
        }

        loadingView.setVisibility(View.INVISIBLE);
        loadingFailedView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
    }

    public void setSelectedEntity(SSZMediaMagicEffectEntity entity) {
        selectedEntity = entity;
    }

    @Override
    public void onClick(View view) {
        // The same listener serves both buttons, so the clicked view is compared by identity.
        if (view == clearButton) {
            clearSelection();
        } else if (view == retryView) {
            reloadTabs();
        }
    }

    /**
     * Reports the retry, shows the loading state and asks the manager for the tab list again; the
     * result returns through the callback that loadEffects registered.
     */
    public final void reloadTabs() {
        if (mediaType == 1) {
            magicRepository.reportRetryClick(jobId, "", resourceIndex);
        } else if (mediaType == 0) {
            magicRepository.reportRetryClickWithCapture(jobId,
                    getMediaTypeName(effectType),
                    getCaptureTypeName(effectType),
                    effectSource,
                    "", resourceIndex);
        }

        showLoading();
        presenter.loadMagicTabs();
        Log.i("MagicEffectSelectView", "Magic loading tab list");
    }

    /**
     * Sends a clear report with the current pick's uuid (or an empty string when nothing is
     * picked), then lets the adapter reset every page.
     */
    public final void clearSelection() {
        if (effectType == -1) {
            magicRepository.reportClearClick(jobId, selectedEntity != null ? selectedEntity.getUuid() : "", selectMode);
        } else {
            magicRepository.reportClearClickWithCapture(
                    jobId,
                    getMediaTypeName(effectType),
                    getCaptureTypeName(effectType),
                    effectSource,
                    selectedEntity != null ? selectedEntity.getUuid() : "");
        }

        if (adapter != null) {
            adapter.onEffectCleared(null);
        }
    }

    /**
     * Maps a capture type to a media label: 1 gives "photo", 2 gives "video", anything else "".
     */
    public final String getMediaTypeName(int captureType) {
        if (captureType == 1) {
            return "photo";
        } else if (captureType == 2) {
            return "video";
        }

        return "";
    }

    /**
     * Maps a capture type to a capture label: 1 gives "single_capture", 2 gives
     * "mixed_interaction", anything else "".
     */
    public final String getCaptureTypeName(int captureType) {
        if (captureType == 1) {
            return "single_capture";
        } else if (captureType == 2) {
            return "mixed_interaction";
        }
        return "";
    }

    /**
     * Takes the capture-type values 1 and 2, not the mediaType values used elsewhere; for other
     * values neither selectedEntity nor the host is touched.
     */
    public void restoreSelection(int mediaType) {
        if (mediaType == 1) {
            if (singleCaptureEntity != null) {
                selectedEntity = singleCaptureEntity;
                callback.onSelectionChanged(singleCaptureEntity, false);
            } else {
                callback.onSelectionReset();
            }
        } else if (mediaType == 2) {
            if (mixedEntity != null) {
                selectedEntity = mixedEntity;
                callback.onSelectionChanged(mixedEntity, false);
            } else {
                callback.onSelectionReset();
            }
        }
    }

    /**
     * Clears the selection in every created page; it does nothing before loadEffects builds an
     * adapter.
     */
    public void stopAllPages() {
        if (adapter != null) {
            adapter.pauseAllPages();
        }
    }

    public interface MagicEffectSelectCallback {
        /**
         * online is true for a pick made in a page and false when a stored pick is re-applied.
         */
        void onSelectionChanged(SSZMediaMagicEffectEntity entity, boolean online);

        void onSelectionReset();
    }

    public interface EffectPageListener {
        void onEffectSelected(SSZMediaMagicEffectEntity effect);

        void onEffectCleared(SSZMediaMagicEffectEntity effect);

        void refreshAll();
    }

    /**
     * Inner class, so pages read the enclosing view's jobId, effectType, presenter and
     * selectedEntity when they are created.
     */
    public class TabPagerAdapter extends BaseFragmentPagerAdapter<SSZMediaMagicEffectTabEntity>
            implements EffectPageListener {

        /**
         * Caches one page per tab id so that later createFragment calls return the same instance.
         */
        public Map<String, MagicEffectListFragment> pagesById;

        public int effectMediaType;
        public int pageIndex = -1;
        /**
         * Filled from the view's resourceIndex through the constructor.
         */
        public int tabSource = 0;

        public TabPagerAdapter(@NonNull FragmentManager fragmentManager, int mediaType, int tabSource) {
            super(fragmentManager);
            effectMediaType = mediaType;
            this.tabSource = tabSource;
            pagesById = new HashMap<>();
        }

        @Override
        public Fragment createFragment(SSZMediaMagicEffectTabEntity fe, int index) {
            String id = getDataList().get(index).getId();
            String name = getDataList().get(index).getName();

            if (pagesById.get(id) == null) {
                MagicEffectListFragment p = MagicEffectListFragment.newInstance(effectMediaType, name, id, jobId, effectType, pageIndex, tabSource, tabSource);
                p.setSelectListener(this);
                p.attachManager(presenter);

                // getTabId must not be null here, or equals throws.
                if (selectedEntity != null && selectedEntity.getTabId().equals(id)) {
                    p.setSelectedEntity(selectedEntity);
                }

                pagesById.put(id, p);
            }
            return pagesById.get(id);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getDataList().get(position).getName();
        }

        @Override
        public void onEffectSelected(SSZMediaMagicEffectEntity effect) {
            callback.onSelectionChanged(effect, true);

            if (mediaType == 0) {
                if (effectType == 1) {
                    singleCaptureEntity = effect;
                } else if (effectType == 2) {
                    mixedEntity = effect;
                }
            }
        }

        @Override
        public void refreshAll() {
            for (String id : pagesById.keySet()) {
                pagesById.get(id).releaseAdapter();
            }
        }

        @Override
        public void onEffectCleared(SSZMediaMagicEffectEntity effect) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSelectionReset();
                    }

                    // Only the stored pick for the current capture type is dropped; selectedEntity
                    // itself is left as it was.
                    if (effectType == 1) {
                        singleCaptureEntity = null;
                    } else if (effectType == 2) {
                        mixedEntity = null;
                    }
                }
            });

            for (String tabId : pagesById.keySet()) {
                MagicEffectListFragment listPage = pagesById.get(tabId);
                listPage.releaseAdapter();
                listPage.notifyAdapterChanged();
            }
        }

        public MagicEffectListFragment getPage(String value) {
            return pagesById.get(value);
        }

        public void pauseAllPages() {
            for (String id : pagesById.keySet()) {
                pagesById.get(id).clearAdapterSelection();
            }
        }

        /**
         * Affects only pages created after the call, because the index is passed to each page once
         * when it is built.
         */
        public void setPageIndex(int i) {
            pageIndex = i;
        }
    }

    /**
     * Inflates one effect item, measures it, and sets the content container's height to two rows
     * of it. Example: an item measured 90 px tall gives a 180 px container.
     */
    public final void adjustContainerHeight() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(LayoutIds.media_sdk_item_magic_effect, null);

        int widthSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);

        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.measure(widthSpec, heightSpec);

        itemView.getMeasuredWidth();
        int itemHeight = itemView.getMeasuredHeight();

        // The container is sized to show two rows of effect items
        int count = 2;

        ViewGroup.LayoutParams contentParams = contentContainer.getLayoutParams();

        contentParams.height = count * itemHeight;
        contentContainer.setLayoutParams(contentParams);
    }
}
