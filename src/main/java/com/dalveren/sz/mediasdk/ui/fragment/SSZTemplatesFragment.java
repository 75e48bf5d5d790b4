/*
 * Shows a pager of video templates fetched by TemplateDownloader, with the title, description and
 * a use button for the page in view. loadTemplates fills the templates list; initPager then builds
 * the pager and the first page is bound. onPageSelected, onPause and onResume keep currentIndex,
 * playback and tracking in step with the page shown. Tapping use asks the cache controller to
 * check the template's files. startDownload drives a DownloadClient whose callbacks write state,
 * progress and total into the model and repaint the button. openAlbum writes a record file and
 * starts the album activity for a ready template.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.TemplateResponse;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.util.NetworkUtils;
import com.dalveren.sz.mediasdk.widget.GradientProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import media.remote.TemplateDownloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import album.BaseFragment;
import album.ParentFragmentCallback;
import album.TabInfo;
import album.TemplateCheckCallback;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;
import res.StringIds;

import video.media.DisplayUtils;
import app.media3.Toasts;

import app.media4.DebounceGate;
import app.media4.PageTrackerManager;
import app.media4.ResourcePathUtils;
import app.media4.ViewLayoutHelper;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import template.player.TemplatePlayFragment;

import app.callback.ApiCallback;

import app.resources.BackgroundExecutor;
import tasks.AsyncExecutor;
import app.delivery.core.util.ResourceUtils;
import app.sdk.SdkRegistryHolder;
import util.file.FileUtils2;
import transformer.PageTransformer;
import app.pager.BaseFragmentPagerAdapter;

public class SSZTemplatesFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Key under which this page registers with PageTrackerManager in onResume and is removed in
     * onDestroy.
     */
    public static String TAG = SSZTemplatesFragment.class.getSimpleName();

    @BindView(ViewIds.vp_templates)
    ViewPager vpTemplates;
    @BindView(ViewIds.tv_title)
    RobotoTextView tvTitle;
    @BindView(ViewIds.tv_desc)
    RobotoTextView tvDesc;
    @BindView(ViewIds.tv_use)
    RobotoTextView tvUse;
    @BindView(ViewIds.ct_vp_container)
    ConstraintLayout cvContainer;
    @BindView(ViewIds.gt_progress)
    GradientProgressBar gtProgress;
    @BindView(ViewIds.v_error_network)
    View vErrorNetwork;

    @BindView(ViewIds.tv_tip_network_error)
    RobotoTextView tvTipNetworkError;
    @BindView(ViewIds.tv_tip_network_check)
    RobotoTextView tvTipNetworkCheck;
    @BindView(ViewIds.tv_retry)
    RobotoTextView tvRetry;

    @BindView(ViewIds.loading_view)
    SSZMediaLoadingView loadingView;

    @BindView(ViewIds.cl_container)
    ConstraintLayout clContainer;

    @BindView(ViewIds.iv_back)
    ImageView ivBack;

    /**
     * Built in initPager only after the first non-empty template list arrives, so it is null until
     * then.
     */
    private TemplatePagerAdapter adapter;

    /**
     * Created in initViews with the OkHttp client from the SDK registry; paused on page change and
     * in onPause, and shut down in onDestroy.
     */
    private DownloadClient downloadClient;
    /**
     * Index of the page last handled by onPageSelected; starts at 0, matching the first template
     * bound after loading. Some methods read vpTemplates.getCurrentItem() instead of this field.
     */
    private int currentIndex;
    /**
     * Lets only one loadTemplates request run at a time. It is set to false when a request starts,
     * and set back to true only on an error or an empty result, so after a successful load later
     * calls do nothing.
     */
    private boolean canLoad = true;
    private MagicTracker controller;
    /**
     * Set in onPause, and when templates arrive while the fragment is not resumed, so the next
     * onResume reports the selected template once.
     */
    private boolean paused;
    /**
     * Name of the file that openAlbum writes inside each template's resource directory.
     */
    private String recordFileName = "record.txt";
    private SSZMediaGlobalConfig config;
    /**
     * Optional list read from the "fragment_list" argument and passed unchanged to the album
     * activity; it stays null when that key is absent.
     */
    private ArrayList<TabInfo> fragmentList;

    /**
     * Filled by loadTemplates; the adapter is given this same list, so indexes here match pager
     * pages.
     */
    private ArrayList<TemplateResponse.TemplatesModel> templates = new ArrayList<>();

    /**
     * The config is stored under "media_sdk_param", the key initViews reads it back from.
     */
    public static SSZTemplatesFragment newInstance(SSZMediaGlobalConfig config) {
        SSZTemplatesFragment fragment = new SSZTemplatesFragment();
        Bundle args = new Bundle();
        args.putParcelable("media_sdk_param", config);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early when detached. Example: a uiHeight of 1600 with a function-bottom height of
     * 200 gives the container a height of 1400.
     */
    public void updateLayout(AdaptRegion region) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewLayoutHelper.setTopMargin(region.getMarginTop(), ivBack);
        if (region.isUseFunctionBottom()) {
            ViewLayoutHelper.setHeight(region.getUiHeight() - region.getFunctionBottomHeight(), clContainer);
        } else {
            ViewLayoutHelper.setHeight(region.getUiHeight(), clContainer);
        }
        // Screens up to 1280 pixels wide get 20dp margins on the progress bar and the use button;
        // wider screens get 30dp.
        if (DisplayUtils.getScreenWidth(activity) <= 1280) {
            ViewLayoutHelper.setMargin(ScreenUtils.dip2px(getActivity(), 20), gtProgress);
            ViewLayoutHelper.setMargin(ScreenUtils.dip2px(getActivity(), 20), tvUse);
        } else {
            ViewLayoutHelper.setMargin(ScreenUtils.dip2px(getActivity(), 30), gtProgress);
            ViewLayoutHelper.setMargin(ScreenUtils.dip2px(getActivity(), 30), tvUse);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.media_sdk_fragment_templates, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initViews created the client.
        if (null != downloadClient) {
            downloadClient.quit(true);
        }
        PageTrackerManager.getInstance().remove(TAG);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // No null check is needed here: this listener is added in initPager, which runs after
        // initViews created downloadClient. The order matters: currentIndex still holds the old
        // page, so the old page's player is paused and its play state tracked before currentIndex
        // moves to the new position.
        downloadClient.pause();
        TemplatePlayFragment fragment = adapter.getFragmentAt(currentIndex);
        if (fragment != null) {
            fragment.pausePlayback();
        }

        if (position < templates.size()) {
            setPlaying(templates.get(currentIndex), true);
            currentIndex = position;
            bindTemplate(templates.get(position));
            reportSelected();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the next onResume report the selected template again.
        paused = true;
        if (null != downloadClient) {
            // The bounds check covers a pause before any templates have loaded, when index 0 has
            // no entry.
            if (currentIndex < templates.size()) {
                setPlaying(templates.get(currentIndex), true);
            }
            downloadClient.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only once; later resumes find the existing entry.
        if (PageTrackerManager.getInstance().get(TAG) == null) {
            PageTrackerManager.getInstance().add(getActivity(), TAG);
        }
        if (paused) {
            reportSelected();
            paused = false;
        }

        // Retries a failed load on each resume; after a successful load canLoad is false, so this
        // returns at once.
        loadTemplates(false);
    }

    public void onFirstShow() {
    }

    private void showNetworkError() {
        // The toast is shown only when the device has no connection; otherwise nothing happens.
        if (!NetworkUtils.isNetworkConnected()) {
            Toasts.showShortRes(getActivity(), StringIds.media_sdk_toast_network_error);
        }
    }

    /**
     * Writes into the model first; the repaint then happens only if this model is the page on
     * screen.
     */
    private void updateState(TemplateResponse.TemplatesModel model, int state, long progress, long total) {
        model.setState(state);
        model.setProgress(progress);
        model.setTotal(total);
        refreshProgress(model);
    }

    /**
     * Example: progress 512 of total 1024 gives 512*10000/1024/100 = 50, shown as 50%. The text is
     * capped at 99 and the bar at 99% of total, so 100 never shows while downloading; completion
     * shows the use button instead.
     */
    private void refreshProgress(TemplateResponse.TemplatesModel model) {
        if (!isCurrentTemplate(model)) {
            return;
        }
        gtProgress.setMaxProgress(model.getTotal());
        switch (model.getState()) {
            // states 1 and 2 mean a download is running
            case 1:
            case 2:
                String formatStr = ResourceUtils.getString(StringIds.media_sdk_btn_downloading) + " %s%%";
                // A total of 0 (length unknown) skips the division and shows 0%.
                if (model.getTotal() != 0) {
                    int pro = (int) (model.getProgress() * 10000 / model.getTotal() / 100);
                    pro = Math.min(pro, 99);
                    tvUse.setText(String.format(formatStr, pro));
                } else {
                    tvUse.setText(String.format(formatStr, 0));
                }
                gtProgress.setProgress(
                        (long) Math.min(model.getProgress(), model.getTotal() * 0.99f));
                break;
            default:
                // Every other state, such as paused 3, done 4, cancelled 5 or failed 6 as set by
                // the download callbacks, brings back the use button.
                updateUseButton();
        }
    }

    private void updateUseButton() {
        tvUse.setText(ResourceUtils.getString(StringIds.media_sdk_btn_usetemplate));
        tvUse.setBackgroundResource(DrawableIds.media_sdk_next_btn_selector);
    }

    @OnClick(ViewIds.tv_retry)
    public void retry() {
        // Passing true skips the loading spinner and lets a failure show the no-network toast.
        loadTemplates(true);
    }

    private void initViews() {
        // Arguments are optional; without them config stays null.
        Bundle arguments = getArguments();
        if (null != arguments) {
            config = arguments.getParcelable("media_sdk_param");
            if (arguments.containsKey("fragment_list")) {
                fragmentList = arguments.getParcelableArrayList("fragment_list");
            }
        }
        controller = ControllerFactory.create(config, getActivity());
        String downloadDir = ResourcePathUtils.getResourceDir(getContext(), "templates")
                + File.separator;
        downloadClient = new DownloadClient(SdkRegistryHolder.getSdkRegistry().getNetworkModule().getOkHttpClient(), 3);
        updateUseButton();
        tvTipNetworkError.setText(ResourceUtils.getString(StringIds.media_sdk_tip_network_error));
        tvTipNetworkCheck.setText(ResourceUtils.getString(StringIds.media_sdk_tip_network_check));
        tvRetry.setText(ResourceUtils.getString(StringIds.media_sdk_btn_retry));
        vErrorNetwork.setVisibility(View.GONE);
        // The first load; onResume also calls loadTemplates, but canLoad blocks a second request
        // while this one is running.
        loadTemplates(false);
    }

    private void loadTemplates(boolean isRetry) {
        if (!canLoad) {
            return;
        }
        canLoad = false;
        // The spinner appears only on a non-retry load while the error view is hidden.
        if (!isRetry && vErrorNetwork.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        TemplateDownloader.downloadTemplates(new ApiCallback() {
            @Override
            public void onSuccess(Object obj, String source) {
                ArrayList<TemplateResponse.TemplatesModel> templates;
                // A result that is not an ArrayList, or is empty, counts as a failure: canLoad
                // reopens and the error view is shown.
                if (obj instanceof ArrayList
                        && (templates = (ArrayList<TemplateResponse.TemplatesModel>) obj).size() > 0) {
                    // The new entries are appended to the list; the pager is built here, once the
                    // list is filled.
                    SSZTemplatesFragment.this.templates.addAll(templates);
                    initPager();
                    bindTemplate(SSZTemplatesFragment.this.templates.get(0));
                    // If the fragment is not resumed, the selection report waits for onResume
                    // through the paused flag.
                    if (isResumed()) {
                        reportSelected();
                    } else {
                        paused = true;
                    }
                    vErrorNetwork.setVisibility(View.GONE);
                } else {
                    canLoad = true;
                    vErrorNetwork.setVisibility(View.VISIBLE);
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                loadingView.setVisibility(View.GONE);
                vErrorNetwork.setVisibility(View.VISIBLE);
                canLoad = true;
                // The toast appears only for user retries, and showNetworkError shows it only when
                // the device is offline.
                if (isRetry) {
                    showNetworkError();
                }
            }
        });
    }

    private void initPager() {
        adapter = new TemplatePagerAdapter(getChildFragmentManager());
        // The ViewPager keeps three pages alive on each side of the current one, so getFragmentAt
        // can reach their players.
        vpTemplates.setOffscreenPageLimit(3);
        if (getActivity() != null) {
            vpTemplates.setPageMargin(ScreenUtils.dip2px(getActivity(), 15));
        }
        adapter.setDataList(templates);
        vpTemplates.setAdapter(adapter);
        vpTemplates.setPageTransformer(false, new PageTransformer());
        // The container is larger than the pager, so every event is forwarded to the pager and
        // swipes anywhere in it turn pages. On a touch-down left of the pager's x position, the
        // current player is muted; a touch-down anywhere else unmutes it.
        cvContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TemplatePlayFragment fragment = adapter.getFragmentAt(currentIndex);
                if (null != fragment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() < vpTemplates.getX()) {
                        fragment.setMuted(true);
                    } else {
                        fragment.setMuted(false);
                    }
                }
                return vpTemplates.dispatchTouchEvent(event);
            }
        });
        vpTemplates.addOnPageChangeListener(this);
    }

    private boolean isCurrentTemplate(TemplateResponse.TemplatesModel model) {
        // Uses the pager's current item, not the currentIndex field. A model with an empty uuid
        // never matches.
        int currentIndex = vpTemplates.getCurrentItem();
        boolean isCurrentPage = false;
        if (currentIndex < templates.size()) {
            TemplateResponse.TemplatesModel currentModel = templates.get(currentIndex);
            if (!TextUtils.isEmpty(model.getUuid())
                    && currentModel.getUuid().equals(model.getUuid())) {
                isCurrentPage = true;
            }
        }
        return isCurrentPage;
    }

    private boolean isDownloading(TemplateResponse.TemplatesModel model) {
        boolean isDownloading = false;
        // States 1 (started) and 2 (in progress) are the ones set by the onStart and onProgress
        // callbacks.
        if (model.getState() == 1
                || model.getState() == 2) {
            isDownloading = true;
        }
        return isDownloading;
    }

    private void setPlaying(TemplateResponse.TemplatesModel model, boolean isPlay) {
        // Play-state tracking is sent only for a template whose download is running.
        if (isDownloading(model)) {
            controller.trackPlayState(config.getJobId(), model.getUuid(), isPlay);
        }
    }

    private void markFailed(TemplateResponse.TemplatesModel model) {
        // Sets the failed state and resets progress and total to 0, so a later startDownload
        // starts from position 0.
        updateState(model, 6, 0L, 0L);
    }

    private void bindTemplate(TemplateResponse.TemplatesModel model) {
        tvTitle.setText(model.getName());
        tvDesc.setText(model.getDesc());
        refreshProgress(model);
    }

    /**
     * Does nothing if this model is already downloading or has no file name. The request starts
     * from the model's stored progress, so a paused download continues where it stopped. The type
     * 101 is the same resource type that openAlbum and applyResource pass to the cache controller.
     */
    public final void startDownload(String downloadDir, TemplateResponse.TemplatesModel model) {
        if (isDownloading(model)) {
            return;
        }
        String fileName = model.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        controller.trackDownload(config.getJobId(), model.getUuid(), currentIndex);
        DownloadRequest request = new DownloadRequest.Builder()
                .url(model.getZipUrl())
                .downloadDir(downloadDir)
                .fileName(fileName)
                .startPosition(model.getProgress())
                .total(model.getTotal())
                .uuid(model.getUuid())
                .md5(model.getZipMd5())
                .resourceType(101)
                .build();
        DownloadCall downloadCall = downloadClient.newDownloadCall(request);
        // Each callback writes the model's state; refreshProgress repaints only when that model is
        // on screen.
        downloadClient.enqueueCall(downloadCall, new DownloadCallback() {
            @Override
            public void onStart(String path) {
                updateState(model, 1, model.getProgress(),
                        model.getTotal());
            }

            @Override
            public void onProgress(String path, long bytesRead, long contentLength) {
                updateState(model, 2, bytesRead,
                        contentLength);
            }

            @Override
            public void onError(String path, long bytesRead, long contentLength, Exception e) {
                setPlaying(model, true);
                updateState(model, 6, bytesRead, contentLength);
                // Replaces the values just written with zero progress and total.
                markFailed(model);
                if (isCurrentTemplate(model)) {
                    if (NetworkUtils.isNetworkConnected()) {
                        showDownloadError();
                    } else {
                        showNetworkError();
                    }
                }
            }

            @Override
            public void onCancel(String path, long bytesRead, long contentLength) {
                updateState(model, 5, bytesRead, contentLength);
            }

            @Override
            public void onPause(String path, long bytesRead, long contentLength) {
                updateState(model, 3, bytesRead, contentLength);
            }

            @Override
            public void onCompleted(String path, long total) {
                // First sets full progress, then the done state 4 with the same numbers. The album
                // opens only if this template is still the page on screen.
                updateState(model, 2, total, total);
                updateState(model, 4, model.getProgress(),
                        model.getTotal());
                if (isCurrentTemplate(model)) {
                    updateUseButton();
                    openAlbum(model);
                }
                setPlaying(model, false);
            }
        });
    }

    private void showDownloadError() {
        Toasts.showLongRes(getContext(), StringIds.media_sdk_toast_template_download_error);
    }

    /** The template's files passed their check: the album opens for it. */
    public void onTemplateChecked(TemplateResponse.TemplatesModel model) {
        // State 4 with progress equal to total makes refreshProgress show the use button before
        // the album opens.
        postRunnable(() -> {
            updateState(model, 4, model.getTotal(), model.getTotal());
            openAlbum(model);
        });
    }

    private void openAlbum(TemplateResponse.TemplatesModel model) {
        // Uses the same resource type 101 as the download request.
        String path = SSZMediaCacheManager.getInstance(getContext())
                .getController()
                .generateResourcePath(101, model.getUuid());
        final String recordPath = path + File.separator + recordFileName;
        // remember which package version was used and when
        runAsync(() -> FileUtils2.writeFile(recordPath, model.getZipMd5() + ";" + System.currentTimeMillis()));
        // The parent fragment is told before the album activity starts.
        notifyParent();
        SSZMediaTemplateAlbumActivity.start(getActivity(), config,
                new SSZLibraryParams(model.getSource(),
                        path, model.getMediaType(), model.getUuid()),
                fragmentList);
    }

    /**
     * Returns an empty string when there is no template at currentIndex, for example before
     * loading finishes.
     */
    private String currentUuid() {
        if (currentIndex < templates.size()) {
            TemplateResponse.TemplatesModel model = templates.get(currentIndex);
            return model.getUuid();
        }
        return "";
    }

    @OnClick(ViewIds.iv_back)
    public void back() {
        // Tracked before the activity finishes; back closes the whole activity, not just this
        // fragment.
        controller.trackBack(config.getJobId(), "template", "", 0, currentUuid());
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Does nothing until templates are loaded.
     */
    private void reportSelected() {
        if (currentIndex < templates.size()) {
            TemplateResponse.TemplatesModel model = templates.get(currentIndex);
            controller.trackSelected(config.getJobId(), model.getUuid(), currentIndex);
        }
    }

    public void reportExposure() {
        if (currentIndex < templates.size()) {
            String uuid = templates.get(currentIndex).getUuid();
            controller.trackExposure(config.getJobId(), uuid, currentIndex);
        }
    }

    @OnClick(ViewIds.tv_use)
    public void useTemplates() {
        // DebounceGate drops repeated taps; the page is read from the pager, not from
        // currentIndex.
        if (DebounceGate.tryAcquire()) {
            int currentIndex = vpTemplates.getCurrentItem();
            if (currentIndex < templates.size()) {
                final TemplateResponse.TemplatesModel model = templates.get(currentIndex);
                controller.trackUse(config.getJobId(), model.getUuid());
                applyResource(model);
            }
        }
    }

    private void applyResource(TemplateResponse.TemplatesModel model) {
        // The path is computed on the calling thread. useResourcePath then runs in runAsync with
        // the md5 to check against, and gets a TemplateCheckCallback holding this fragment, the
        // model and that path.
        String expectedPath = SSZMediaCacheManager.getInstance(getContext())
                .getController()
                .resourceDirtyPath(101, model.getUuid());
        runAsync(() -> SSZMediaCacheManager.getInstance(getContext())
                .getController().useResourcePath(101,
                        model.getUuid(),
                        model.getZipMd5(),
                        new TemplateCheckCallback(SSZTemplatesFragment.this, model, expectedPath)));
    }

    public void notifyParent() {
        Fragment parent = getParentFragment();
        if (parent instanceof ParentFragmentCallback) {
            ((ParentFragmentCallback) parent).onTemplateChanged();
        }
    }

    private void runAsync(Runnable task) {
        // The Callable returns null only to fit submit; the task runs inside a
        // SafeRunnableWrapper.
        AsyncExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                new SafeRunnableWrapper(task).run();
                return null;
            }
        });
    }

    public final void postRunnable(Runnable task) {
        // Posts to BackgroundExecutor instead of AsyncExecutor; onTemplateChecked uses this to run
        // its work.
        Runnable runnable = new SafeRunnableWrapper(task);
        BackgroundExecutor.getInstance().post(runnable);
    }

    /**
     * Keeps a weak reference to each play fragment it creates, keyed by position, so the host can
     * pause or mute it without keeping it alive.
     */
    public static class TemplatePagerAdapter
            extends BaseFragmentPagerAdapter<TemplateResponse.TemplatesModel> {

        private final SparseArray<WeakReference<TemplatePlayFragment>> fragmentRefs = new SparseArray<>();

        public TemplatePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The entry is removed when the pager drops a page, so getFragmentAt returns null for
            // pages outside the kept range.
            fragmentRefs.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment createFragment(TemplateResponse.TemplatesModel item, int position) {
            TemplatePlayFragment fragment = TemplatePlayFragment.newInstance(item);
            fragmentRefs.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        /**
         * Returns null when no fragment was created at this position, when it was destroyed, or
         * when it was garbage-collected.
         */
        public TemplatePlayFragment getFragmentAt(int position) {
            WeakReference<TemplatePlayFragment> ref = fragmentRefs.get(position);
            return ref != null ? ref.get() : null;
        }
    }
}
