/*
 * Shows one tab of magic effects in a five-column grid and handles taps, downloads and tracking
 * for that tab. A MagicEffectHelper must be attached through attachManager before the view is
 * built. The fragment then registers a per-tab callback on it and either fills the list from
 * MagicEffectMemoryCache or asks the helper to load, switching between the loading, failed and
 * list views as callbacks arrive. Scroll state is saved to the shared cache on pause and restored
 * on resume. While resumed, a connectivity receiver retries thumbnails that failed earlier, and
 * selection events from the adapter are passed on to the EffectPageListener.
 */
package app.magic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import album.BaseFragment;

import app.media.R;
import app.media3.AppConfig;
import app.media3.Toasts;
import app.media4.HashUtils;
import com.dalveren.android.base.common.Secret;
import app.recycler.ItemClickHelper;
import app.recycler.ItemClickListener;
import app.recycler.RecyclerItem;
import tracking.ControllerFactory;
import tracking.MagicTracker;
import app.delivery.core.util.ResourceUtils;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.common.framework.sp.SafelySpManager;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.util.NetworkUtils;

import java.util.HashSet;
import java.util.List;

/**
 * Acts as the adapter's SelectionListener, so taps, deselects and image failures in the grid all
 * arrive here.
 */
public class MagicEffectListFragment extends BaseFragment implements MagicEffectListAdapter.SelectionListener {
    private RecyclerView recyclerView;
    private TextView loadingFailedText;
    private RobotoTextView retryText;
    private View loadingView, loadingFailedView;
    private MagicEffectHelper magicManager;
    /**
     * lastPosition and lastOffset hold the adapter position and pixel top of the first attached
     * child; they are refreshed on each scroll-state change and written to the cache on pause.
     */
    private int magicType, lastPosition, lastOffset;
    private String tabName, tabId, jobId = "";
    private MagicEffectSelectView.EffectPageListener selectListener;
    private View rootView;
    private MagicEffectListAdapter adapter;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Set when a thumbnail fails to load and cleared by refreshThumbnails when it redraws, so one
     * failure causes at most one redraw.
     */
    private boolean thumbNeedLoad = false;
    private SSZMediaMagicEffectEntity selectedEntity;
    private MagicTracker tracker;
    /**
     * cameraType keeps -1 only when there are no arguments; -1, or any value other than 1 and 2,
     * gives empty tracking labels and the "none" cache key.
     */
    private int cameraType = -1, segmentNumber, magicPosition;
    private GridLayoutManager gridLayoutManager;
    /**
     * Positions seen in the previous impression pass; a position is reported only when it was
     * absent here, and each pass replaces the set rather than merging into it.
     */
    private HashSet<Integer> impressedPostions = new HashSet<>();
    /**
     * Zero-based; the retry tracking call sends it plus one.
     */
    private int resourceIndex = 0;

    /**
     * Packs every setting into arguments so they survive re-creation; the keys must match the ones
     * read in onCreate and attachManager.
     */
    public static MagicEffectListFragment newInstance(int magicType, String magicTabName,
                                                      String magicTabId, String jobid,
                                                      int cameraType, int segmentNumber, int position, int resourceIndex) {
        MagicEffectListFragment fragment = new MagicEffectListFragment();
        Bundle args = new Bundle();
        args.putInt("magic_type", magicType);
        args.putString("magic_tab_name", magicTabName);
        args.putString("magic_tab_id", magicTabId);
        args.putString("jobid", jobid);
        args.putInt("camera_type", cameraType);
        args.putInt("segment_number", segmentNumber);
        args.putInt("position", position);
        args.putInt("resource_index_number", resourceIndex);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onItemSelected(SSZMediaMagicEffectEntity entity, int position) {

        Log.d("MagicEffectListFragment", "onMagicEffectSelect: position = " + position);
        // State 4 applies the effect at once and refreshes every page, states 0, 5 and 6 first
        // need a network connection, and any other state is ignored.
        if (entity.getState() == 4) {
            magicManager.useResource(entity, position);
            Log.d("MagicEffectListFragment", "Magic onMagicEffectSelect at: " + position);
            selectListener.refreshAll();
        }
        else if (entity.getState() == 0 ||
                entity.getState() == 5 ||
                entity.getState() == 6) {
            if(!NetworkUtils.isNetworkConnected()){
                Toasts.showShortRes(getContext(), R.string.media_sdk_toast_network_error);
            }else{
                // The no-Wi-Fi notice appears once per job: the flag key appends the md5String of
                // jobId to a fixed prefix, and the flag is stored before the toast, so later taps
                // on mobile data skip the notice.
                SharedPreferences preferences = SafelySpManager.getSafelySp("FLAG_PERSISTENCE_STORAGE", Context.MODE_PRIVATE);
                String key = "dataUsageToast" + Secret.INSTANCE.md5String(jobId);
                if (!NetworkUtils.isWifiConnected() && !preferences.getBoolean(key, false)) {
                    preferences.edit().putBoolean(key, true).apply();
                    Toasts.showLongRes(getActivity(), R.string.media_sdk_toast_nowifi);
                }
                Log.d("MagicEffectListFragment", "Magic onMagicEffectSelect(handleMagicClick) at: " + position);
                // Reached whether or not the notice was shown, so being on mobile data warns the
                // user but does not block the effect.
                magicManager.useResource(entity, position);
            }

        }
    }

    public void setSelectListener(MagicEffectSelectView.EffectPageListener listener) {
        selectListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.init(getContext());

        // attachManager may already have read the type and tab fields from the same arguments, so
        // these reads give the same values.
        Bundle bundle = getArguments();
        tracker = ControllerFactory.getTracker(getContext());
        if (bundle != null) {
            magicType = bundle.getInt("magic_type");
            tabName = bundle.getString("magic_tab_name");
            tabId = bundle.getString("magic_tab_id");
            jobId = bundle.getString("jobid");
            cameraType = bundle.getInt("camera_type");
            segmentNumber = bundle.getInt("segment_number");
            magicPosition = bundle.getInt("position");
            resourceIndex = bundle.getInt("resource_index_number");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.media_sdk_fragment_magic_effect_list, null);
        recyclerView = rootView.findViewById(R.id.rv);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingFailedView = rootView.findViewById(R.id.loading_failed_view);
        loadingFailedText = rootView.findViewById(R.id.loading_failed);
        retryText = rootView.findViewById(R.id.tv_retry);
        loadingFailedText.setText(ResourceUtils.getString(R.string.media_sdk_magic_loading_failed));
        retryText.setText(ResourceUtils.getString(R.string.media_sdk_btn_retry));
        // setupRecyclerView dereferences magicManager, so attachManager must have run with a
        // non-null helper before the view is created.
        setupRecyclerView();
        setupRetryClick();
        startLoading();
        return rootView;
    }

    private void startLoading() {
        loadMagicEffectList();
    }


    private void setupRetryClick() {
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only types 1 and 0 are reported, and the resource index is sent one-based.
                if (magicType == 1) {
                    tracker.reportRetryClick(jobId, tabName, resourceIndex + 1);
                } else if (magicType == 0) {
                    tracker.reportRetryClickWithMedia(jobId, mediaTypeName(cameraType), cameraTypeName(cameraType), segmentNumber, tabName, resourceIndex + 1);
                }
                // Shows the spinner before asking the helper to reload; the result comes back
                // through the callback registered in loadMagicEffectList.
                showLoading();
                magicManager.loadMagicList(tabId);
            }
        });
    }

    public void clearMagicState() {
    }

    @Override
    public void onItemDeselected(SSZMediaMagicEffectEntity entity) {
        selectListener.onEffectCleared(entity);
    }

    /**
     * Maps 1 and 2 to tracking labels; any other value, including -1, gives an empty string, and
     * mediaTypeName below follows the same rule.
     */
    private String cameraTypeName(int type) {
        if (type == 1) {
            return "single_capture";
        } else if (type == 2) {
            return "mixed_interaction";
        }
        return "";
    }

    private String mediaTypeName(int type) {
        if (type == 1) {
            return "photo";
        } else if (type == 2) {
            return "video";
        }
        return "";

    }

    private void setupRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, which is why the later casts to
        // LinearLayoutManager succeed.
        gridLayoutManager = new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Pauses image requests under this tag while the list moves, resumes them when it stops,
        // and records the scroll position on every state change.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SSZMediaPicasso.with(getContext()).resumeTag("media_sdk_photo_tag");
                } else {
                    SSZMediaPicasso.with(getContext()).pauseTag("media_sdk_photo_tag");
                }
                if (MagicEffectListFragment.this.recyclerView.getLayoutManager() != null) {
                    MagicEffectListFragment.this.saveScrollPosition();
                }
            }
        });

        // Item events of type 3 from the click helper trigger a thumbnail retry; other types are
        // ignored.
        ItemClickHelper.attach(recyclerView, 0).setListener(new ItemClickListener() {
            @Override
            public void onItemEvent(RecyclerItem rItem, int idx, int itemType) {
                if (itemType == 3) {
                    MagicEffectListFragment.this.refreshThumbnails();
                }
            }
        });


        // The adapter is built once per fragment instance and reused when the view is recreated,
        // so setSourceIndex runs only the first time, while the setters below are reapplied each
        // time.
        if (adapter == null) {
            adapter = new MagicEffectListAdapter(getContext());
            adapter.setSourceIndex(resourceIndex);
        }
        adapter.setSource(jobId);
        adapter.setInteractionType(magicType);
        adapter.setCaptureMode(cameraType);
        adapter.setSourceType(segmentNumber);
        adapter.setListener(this);

        // Impressions are checked on every scroll step and again when scrolling stops; thumbnails
        // are retried only when it stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MagicEffectListFragment.this.refreshThumbnails();
                    MagicEffectListFragment.this.reportImpressions();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                MagicEffectListFragment.this.reportImpressions();

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // On a cache hit, the cached entities get this tab's name and the helper's settings before
        // the adapter sees them, and no request is made. Both lookups use the helper's camera type
        // rather than the cameraType argument.
        MagicEffectMemoryCache cache = MagicEffectMemoryCache.getInstance();
        if (cache.hasEffects(magicType, magicManager.getCameraType(), tabId)) {
            Log.d("MagicEffectListFragment", "setMagicHelper: load from memory cache");
            List<SSZMediaMagicEffectEntity> effects = cache.getEffects(magicType, tabId, magicManager.getCameraType());
            for (SSZMediaMagicEffectEntity e : effects) {
                e.setTabName(tabName);
            }
            magicManager.applyEffectSettings(effects, tabId);
            adapter.setMediaList(effects);
            selectDefaultMagic();
            showRecyclerView();
        } else {
            // On a miss, the spinner stays until onEffectsLoaded or onTabError arrives.
            Log.d("MagicEffectListFragment", "setMagicHelper: load from internet");
            magicManager.loadMagicList(tabId);
            showLoading();
        }
        recyclerView.setAdapter(adapter);
    }


    /**
     * Position and offset are written into crossed fields, and restoreBrowsingHistory reads them
     * crossed again, so the round trip still passes the position first. Example: lastPosition 12
     * and lastOffset -40 are stored as lastOffset 12 and lastPosition -40, then restored as
     * scrollToOffset(12, -40).
     */
    private void saveBrowsingHistory() {
        MagicEffectMemoryCache.BrowsingHistory history = new MagicEffectMemoryCache.BrowsingHistory();
        history.setTabName(tabName);
        history.setLastPosition(lastOffset);
        history.setLastOffset(lastPosition);
        Log.i("MagicEffectListFragment", "Magic browsing history save: mMagicTabName: " + tabName + " lastPosition: " + lastPosition + " lastOffset:  " + lastOffset);
        // History is keyed by type and camera type only, so a save from another tab overwrites
        // this entry; that is why restore compares tab names.
        MagicEffectMemoryCache.getInstance().putHistory(magicType, cameraType, history);
    }


    @Override
    public void onImageLoadFailed() {
        thumbNeedLoad = true;
    }

    /**
     * The flag is cleared before the redraw, so further triggers do nothing until another load
     * fails.
     */
    private void refreshThumbnails() {
        if (NetworkUtils.isNetworkConnected() && thumbNeedLoad) {
            Log.i("MagicEffectListFragment", "Magic refreshThumbnailImagesIfNotAllLoaded");
            thumbNeedLoad = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registered in onResume and removed in onPause; every branch just retries failed thumbnails
     * when some network is connected.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Below Lollipop only the Wi-Fi and mobile types are checked, and all three connected
            // combinations lead to the same retry.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
                boolean mobileConnected = mobileInfo != null && mobileInfo.isConnected();
                if (wifiConnected && mobileConnected) {
                    //wifi和移动网络同时连接
                    refreshThumbnails();
                } else if (wifiConnected && !mobileConnected) {
                    //只有wifi连接
                    refreshThumbnails();
                } else if (!wifiConnected && mobileConnected) {
                    //只有移动网络
                    refreshThumbnails();
                }
            } else {
                System.out.println("API level 大于23");
                // On newer levels each connected network calls refreshThumbnails, but since that
                // method clears its flag, only the first call can redraw.
                ConnectivityManager manager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = manager.getAllNetworks();
                NetworkInfo networkInfo;
                StringBuilder sb = new StringBuilder();
                for (int i = 0;i < networks.length;i++){
                    networkInfo = manager.getNetworkInfo(networks[i]);
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    if(networkInfo.isConnected()) {
                        refreshThumbnails();
                    }

                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops tab callbacks that would otherwise reach this fragment's views after they are
        // gone.
        if (magicManager != null) {
            magicManager.unregisterTabCallback(tabId);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, which the lifecycle runs before each pause.
        getContext().unregisterReceiver(networkReceiver);
        SSZMediaPicasso.with(getContext()).cancelTag("media_sdk_photo_tag");
        saveBrowsingHistory();
        // With the set cleared, the next impression pass reports every visible item again.
        impressedPostions.clear();

        super.onPause();
    }

    @Override
    public void onResume() {
        // The receiver object is reused across resumes; only its registration is renewed.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getContext().registerReceiver(networkReceiver, filter);
        restoreBrowsingHistory();
        super.onResume();
    }

    private void restoreBrowsingHistory() {
        MagicEffectMemoryCache.BrowsingHistory history = MagicEffectMemoryCache.getInstance().getHistory(magicType, cameraType);
        // Scrolls only when the saved entry belongs to this tab.
        if (history != null && history.getTabName().equals(tabName)) {
            scrollToOffset(history.getLastOffset(), history.getLastPosition());
            Log.i("MagicEffectListFragment", "Magic browsing history load: mMagicTabName: " + history.getTabName() + " lastPosition: " + history.getLastOffset() + " lastOffset:  " + history.getLastPosition());
        }
    }

    /**
     * The first attached child may be partly scrolled off, so getTop can be negative; with no
     * children the previous values are kept.
     */
    private void saveScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstChild = layoutManager.getChildAt(0);
        if (firstChild != null) {
            lastOffset = firstChild.getTop();
            lastPosition = layoutManager.getPosition(firstChild);
        }
    }

    /**
     * 恢复滑动位置
     *
     * @param currentPosition 要滑动到的位置
     * @param offset          要滑动到的偏移量
     */
    private void scrollToOffset(int currentPosition, int offset) {
        // Skipped before a layout manager is set and for negative positions.
        if (recyclerView.getLayoutManager() != null) {
            if (currentPosition >= 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(currentPosition, offset);
            }
        }
    }

    /**
     * Needs an adapter and a selected entity with a non-empty UUID. It selects the first item in
     * adapter.bridgeMap with the same UUID and leaves the selection as it is when none matches.
     */
    public void selectDefaultMagic() {
        if (adapter == null || selectedEntity == null || TextUtils.isEmpty(selectedEntity.getUuid())) {
            return;
        }

        List<SSZMediaMagicEffectEntity> list = adapter.bridgeMap;
        Log.d("MagicEffectListFragment", "setDefaultSelectMagic: list.size = " + list.size());
        int selectPos = -1;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (list.get(i).getUuid().equals(selectedEntity.getUuid())) {
                selectPos = i;
                break;
            }
        }
        if (-1 == selectPos) {
            return;
        }

        adapter.setSelectedPosition(selectPos);
    }

    public void clearAdapterSelection() {
        adapter.cancelMagicPanel();
    }

    public void notifyAdapterChanged() {
        adapter.resetPendingPosition();
    }

    public void showRecyclerView() {
        loadingView.setVisibility(View.INVISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * The offline toast is shown in addition to the failed view, not instead of it.
     */
    public void showLoadFailed() {

        if(!NetworkUtils.isNetworkConnected()){
            Toasts.showShortRes(getContext(), R.string.media_sdk_toast_network_error);
        }

        loadingView.setVisibility(View.INVISIBLE);
        loadingFailedView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        reportExposure();
    }

    /**
     * Reports only while resumed with the failed view showing, so a failure in a tab that is not
     * on screen is not counted when it happens. Type 1 sends the tab position, and type 0 sends
     * the media labels instead.
     */
    public void reportExposure() {
        if (isResumed() && loadingFailedView.getVisibility() == View.VISIBLE) {
            if (magicType == 1) {
                tracker.reportLoadFailedShown(jobId, tabName, magicPosition);
            } else if (magicType == 0) {
                tracker.reportLoadFailedShownWithMedia(jobId, mediaTypeName(cameraType), cameraTypeName(cameraType), segmentNumber, tabName);
            }
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void releaseAdapter() {
        adapter.clearSelection();
    }

    /**
     * Reads the type and tab arguments itself because this can run before onCreate; a null helper
     * leaves everything unchanged. Registration starts at once, so a later call registers the tab
     * callback again.
     */
    public void attachManager(MagicEffectHelper mMagicManager) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            magicType = bundle.getInt("magic_type");
            tabId = bundle.getString("magic_tab_id");
            tabName = bundle.getString("magic_tab_name");
        }
        if (mMagicManager != null) {
            this.magicManager = mMagicManager;
            loadMagicEffectList();
        }
    }

    /**
     * Registers this fragment's callbacks under tabId; the helper uses them to report list
     * results, download state changes and ready file paths by adapter position.
     */
    private void loadMagicEffectList() {
        magicManager.registerTabCallback(tabId, new MagicEffectHelper.EffectCallback() {
            @Override
            public void onTabError(int errorCode, String errorMessage) {
                Log.d("MagicEffectListFragment", "Magic onMagicEffectListLoadFailed: " + errorMessage);
                showLoadFailed();
            }

            @Override
            public void onStateChanged(int state, int pos) {
                Log.d("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange: " + state + " at position: " + pos);
                adapter.updateDownloadState(state, pos);
                // On state 4, every page is refreshed only if this is the position the adapter was
                // waiting on; the item's selection state is updated either way.
                if (state == 4) {
                    if (adapter != null && adapter.getPendingPosition() == pos) {
                        selectListener.refreshAll();
                    }
                    adapter.updateSelectionState(pos);
                }

            }

            @Override
            public void onEffectsLoaded(List<SSZMediaMagicEffectEntity> effects, String type, String tabId) {
                Log.d("MagicEffectListFragment", "Magic onMagicEffectListLoadSuccess: " + "size = " + effects.size());
                // Each loaded entity is tagged with this tab's name before display, as on the
                // cache path.
                for (SSZMediaMagicEffectEntity e : effects) {
                    e.setTabName(tabName);
                }
                adapter.setMediaList(effects);
                showRecyclerView();
                selectDefaultMagic();
            }

            @Override
            public void onEffectReady(String magicPath, int position, SSZMediaMagicEffectEntity entity) {
                Log.d("MagicEffectListFragment", "Magic onRetrieveMagicPath: " + "path: " + magicPath + " at position: " + position);
                adapter.updateMagicPath(magicPath, position);
                // The listener hears about a ready effect only if its position is still the
                // selected one, so a later tap on another item takes precedence.
                if (adapter.getSelectedPosition() == position) {
                    selectListener.onEffectSelected(entity);
                }
            }
        });

    }


    /**
     * Runs after posting, and only while the list is visible on screen. The current set runs from
     * the first attached child's position through childCount items, and any position missing from
     * the previous pass is reported. Example: previous pass {0..9}, first child 5 with 10 children
     * gives {5..14}, so 10 to 14 are reported, while 0 to 4 drop out and are reported again if
     * they return.
     */
    public void reportImpressions() {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        try {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown() && recyclerView.getGlobalVisibleRect(new Rect())) {
                        View view = layoutManager.getChildAt(0);
                        if (view == null) {
                            return;
                        }
                        int firstVisibleItemPosion = layoutManager.getPosition(view);

                        HashSet<Integer> currenPostions = new HashSet<>();
                        for (int i = firstVisibleItemPosion; i < (layoutManager.getChildCount() + firstVisibleItemPosion); i++) {
                            currenPostions.add(i);
                            if (!impressedPostions.contains(i)) {
                                adapter.reportMagicClick(i, magicType, mediaTypeName(cameraType), segmentNumber, magicPosition);
                            }

                        }
                        Log.i("MagicEffectListFragment", "Magic Impression " + impressedPostions);
                        impressedPostions = currenPostions;
                    }
                }


            });
        } catch (Exception e) {
            // Catches only failures from posting; an exception thrown inside the runnable is not
            // caught here.
            Log.e("MagicEffectListFragment", "Magic Impression Error" + e.getMessage());
        }
    }

    /**
     * Kept for selectDefaultMagic, which applies it after each list load.
     */
    public void setSelectedEntity(SSZMediaMagicEffectEntity selectedEntity) {
        this.selectedEntity = selectedEntity;
    }

}
