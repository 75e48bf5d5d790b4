/*
 * Runs a media capture flow: a vertical pager holds a camera page (left out for integration type
 * 2) and an album page, and an editor view covers the pager once a photo or video is captured.
 * onCreate parses the launch config and calls initView, which builds the pages, wires the editor's
 * close callbacks, shows the camera layout and starts preloaders. A capture goes through
 * startEditWithParams, then showEditLayout after a short delay, and closing the editor returns
 * through resetPageState. screenMode records which layout is showing and steers onResume, onPause
 * and back handling, while pageIndex follows the pager. Results from launched screens arrive in
 * onActivityResult, which either finishes with that result or refreshes the album state.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;

import app.magic.MagicEffectMemoryCache;

import media.remote.CacheConfigDownloader;
import media.remote.CompressParamLoader;

import video.media.SoftDecodeManager;

import app.resources.BackgroundExecutor;

import app.delivery.core.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mediabase.BaseActivity;
import base.MediaJob;

import org.greenrobot.eventbus.Subscribe;

import music.list.MusicPagerAdapter;

import album.MediaPickFragment;
import album.ParentFragmentCallback;

import org.greenrobot.eventbus.ThreadMode;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import listing.ListSettings;

import capture.CaptureListener;

import app.json.JsonModel;
import app.media4.DebounceGate;
import app.media4.HashUtils;
import app.media4.LayoutAdapter;
import app.media.TextLimitUtils;
import app.media4.ViewLayoutHelper;

import statusbar.SystemUiHelper;

import adapt.EditLayerHolder;
import adapt.RegionInfo;

import music.ChooseMusicEvent;

import tracking.ControllerFactory;
import tracking.MagicTracker;
import track.MediaTrackHelper;

import media.MediaItem;
import media.MediaTypeUtils;

import app.callback.ApiCallback;

/**
 * As the EditLayerHolder, the activity receives layout regions through onRegionChanged and
 * supplies the job id through getJobId.
 */
public class SSZMediaActivity extends BaseActivity implements EditLayerHolder {

    /**
     * Written only by onPageSelected, and read by resetPageState, onResume, the direction callback
     * and back handling; 0 is the first adapter page.
     */
    public int pageIndex;
    /**
     * Created in setupPages; onResume calls selectPage on it, so setupPages must have run first,
     * which onCreate ensures through initView.
     */
    public MediaJob pageNavigator;

    /**
     * ButterKnife.bind in onCreate fills this and the other annotated views through
     * SSZMediaActivity_ViewBinding.
     */
    @BindView(2131364612)
    public RobotoTextView mFakePostView;

    @BindView(2131364814)
    public DirectionalViewPager scrollViewpager;

    /**
     * Both fragments come from findOrCreateFragment in setupPages and are null if reflective
     * creation failed.
     */
    public MediaPickFragment albumFragment;
    public ParentFragmentCallback cameraFragment;

    @BindView(2131364390)
    public MediaPickMediaEditView mediaEditView;

    @BindView(2131364400)
    public RelativeLayout mRlFakeUI;

    @BindView(2131362560)
    public FrameLayout flRoot;

    public RelativeLayout fakeBottomBarContainer;
    // 17 while the camera/album pages are shown, 18 while the editor is shown
    public int screenMode = 17;

    public SSZMediaGlobalConfig globalConfig;
    /**
     * Only a non-OK result for request 100 notifies these listeners.
     */
    public ArrayList<ResultListener> resultListeners = new ArrayList<>();
    public MagicTracker mediaTracker;

    /**
     * Replaced by each ChooseMusicEvent of type 1; each recorded video gets its own clone of it.
     */
    public MusicInfo musicInfo;

    public interface ResultListener {
        void onResultSelected(ArrayList<MediaItem> selectedResults);
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice; nothing in this class
     * removes listeners.
     */
    public void addResultListener(ResultListener resultListener) {
        resultListeners.add(resultListener);
    }


    /**
     * Needs fakeBottomBarContainer, which initView assigns last, and its layout params must be
     * RelativeLayout.LayoutParams or the cast throws. With a function bottom and config menus,
     * height and bottom margin come straight from the region. Without config menus, only the
     * bottom margin changes, to the remaining height plus 20 dp: a remainHeight of 100 px with 20
     * dp converting to 60 px gives 160 px. With no function bottom, only the height is set and the
     * margin is left as it was.
     */
    public final void adjustBottomBar(final AdaptRegion adaptRegion, boolean fromConfig) {

        ViewLayoutHelper.setTopMargin(mRlFakeUI, adaptRegion.getMarginTop(), ViewIds.lyt_close);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fakeBottomBarContainer.getLayoutParams();
        if (adaptRegion.isUseFunctionBottom()) {
            if (fromConfig) {
                layoutParams.height = adaptRegion.getFunctionBottomHeight();
                layoutParams.bottomMargin = adaptRegion.getRemainHeight();
            } else {
                layoutParams.bottomMargin = adaptRegion.getRemainHeight() + ScreenUtils.dip2px(SSZMediaActivity.this, 20);
            }

        } else {
            layoutParams.height = adaptRegion.getFunctionBottomHeight();
        }
        fakeBottomBarContainer.setLayoutParams(layoutParams);
    }

    /**
     * Forwards the region to each fragment that exists; a null fragment is skipped.
     */
    public void applyAdaptRegion(AdaptRegion adaptRegion) {
        if (cameraFragment != null) {
            cameraFragment.setAdaptRegion(adaptRegion);
        }

        if (albumFragment != null) {
            albumFragment.applyMarginTop(adaptRegion);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends Fragment> T findOrCreateFragment(FragmentManager fragmentManager, Class<T> cls, Bundle bundle) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment temp : fragmentList) {
            if (temp.getClass() == cls) {
                return (T) temp;
            }
        }
        try {
            T newFragment = cls.newInstance();
            newFragment.setArguments(bundle);
            return newFragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Restores the pager layout first, then selects pageIndex again, then restarts the camera
     * preview when a camera fragment exists.
     */
    public void resetPageState() {
        showCameraLayout();
        pageNavigator.selectPage(pageIndex);
        if (cameraFragment != null) {
            cameraFragment.setCameraEnabled(false);
            cameraFragment.startPreview();
        }
    }

    /**
     * The result code is always RESULT_OK, whatever the caller received.
     */
    public final void finishWithResult(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }

    public boolean hasReadStoragePermission() {
        return PermissionUtils.hasReadStoragePermissions(this);
    }

    /**
     * Keeps the album refresh after a cancelled request 103 to one time per activity instance.
     */
    public boolean permissionRequested = false;

    /**
     * Counterpart of showFakeUi, called 500 ms after an image is captured.
     */
    public final void hideFakeUi(){
        cameraFragment.pausePreview();
        mRlFakeUI.setVisibility(View.GONE);
    }

    /**
     * Leaving the editor has two routes. With no edits, closing deletes the source files, releases
     * the edits and resets the pages at once. With edits, a back dialog appears, and its
     * confirmation runs the same three steps in the same order.
     */
    public final void setupEditListener() {
        mediaEditView.setiMediaEditView(new MediaPickMediaEditView.MediaEditListener() {
            @Override
            public void onToolClose() {
                mediaEditView.trackCurrentMedia();
                if(mediaEditView.hasEdits()) {
                    mediaEditView.showBackDialog();
                } else {
                    mediaEditView.deleteSourceFiles();
                    mediaEditView.releaseEdits();
                    resetPageState();
                }
            }

            @Override
            public void onBackConfirm() {
                mediaEditView.deleteSourceFiles();
                mediaEditView.releaseEdits();
                resetPageState();
            }
        });
    }

    /**
     * Needs globalConfig, which onCreate sets. mediaTracker, built here, serves back-press
     * tracking, while a second tracker serves both the editor and pageNavigator.
     */
    public final void setupPages() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        mediaTracker = ControllerFactory.createTracker(globalConfig, this);
        // The button text comes from the job id; a non-empty result is cut by TextLimitUtils.limit
        // with a limit of 15, and an empty one falls back to the upload string.
        String jobId = HashUtils.getPostButtonText(globalConfig.getJobId());
        if (!TextUtils.isEmpty(jobId)) {
            mFakePostView.setText(TextLimitUtils.limit(jobId, 15));
        } else {
            mFakePostView.setText(ResourceUtils.getString(StringIds.media_sdk_btn_name_upload));
        }

        MagicTracker magicTracker = ControllerFactory.createTracker(globalConfig, this);
        mediaEditView.setBITrack(magicTracker);

        pageNavigator = new MediaJob(magicTracker, globalConfig);
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_sdk_param", globalConfig);
        globalConfig.checkParams();
        albumFragment = findOrCreateFragment(getSupportFragmentManager(), MediaPickFragment.class, bundle);
        cameraFragment = findOrCreateFragment(getSupportFragmentManager(), ParentFragmentCallback.class, bundle);

        // Integration type 2 drops the camera page, so the album becomes the only page. Only type
        // 0 allows swiping between pages.
        if (globalConfig.getGeneralConfig().getIntegrationType() != 2) {
            fragmentArrayList.add(cameraFragment);
        }
        fragmentArrayList.add(albumFragment);

        boolean canScroll = globalConfig.getGeneralConfig().getIntegrationType() == 0;
        scrollViewpager.setCanScroll(canScroll);
        scrollViewpager.setOffscreenPageLimit(0);
        scrollViewpager.setOrientation(1);
        scrollViewpager.setAnimationDuration(5000);

        FragmentManager pageFm = getSupportFragmentManager();
        // One null title is supplied for each page.
        MusicPagerAdapter pageAdapter = new MusicPagerAdapter(pageFm, fragmentArrayList, new String[fragmentArrayList.size()]);
        scrollViewpager.setAdapter(pageAdapter);

        // A picked album item is passed to the camera fragment, and closing the album returns the
        // pager to page 0.
        albumFragment.setSelectionListener(new MediaPickFragment.SelectionListener() {
            @Override
            public void onItemPicked(MediaItem selectionItem) {
                cameraFragment.addMediaItem(selectionItem);

            }

            @Override
            public void close() {
                scrollViewpager.setCurrentItem(0);
            }
        });

        cameraFragment.setCaptureListener(new CaptureListener() {
            @Override
            public void onImageCaptured(String imagePath) {

                // The fake overlay is shown at once over the camera preview while the editor loads
                // the image in the background.
                showFakeUi();

                final EditMediaParams editMediaParams = new EditMediaParams();
                editMediaParams.setJobId(globalConfig.getJobId());
                editMediaParams.setMediaData(SSZMediaActivity.this, imagePath, "image");
                editMediaParams.setProcessType(globalConfig.getExportConfig().getProcessType());
                editMediaParams.setJobId(globalConfig.getJobId());
                startEditWithParams(editMediaParams);

                // After 500 ms the overlay is removed and the editor layout takes over, which also
                // stops the camera and sets screenMode to 18.
                BackgroundExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideFakeUi();
                        showEditLayout();
                    }
                }, 500);
            }

            @Override
            public void onSwitchToAlbum() {
                if (scrollViewpager != null) {
                    scrollViewpager.setCurrentItem(1);
                }
            }

            @Override
            public void onVideoRecorded(final String videoPath, final boolean shouldDelete) {
                // A null or empty path is ignored, so the activity stays on the camera.
                if (videoPath == null || videoPath.isEmpty()) {
                    return;
                }

                final EditMediaParams editMediaParams = new EditMediaParams();
                editMediaParams.setJobId(globalConfig.getJobId());
                int maxDuration = globalConfig.getCameraConfig().getMaxDuration();
                int minDuration = globalConfig.getCameraConfig().getMinDuration();
                editMediaParams.setMinDuration(minDuration);
                editMediaParams.setMaxDuration(maxDuration);
                editMediaParams.setMediaData(SSZMediaActivity.this, videoPath, "video");
                editMediaParams.setShouldDeleteFile(shouldDelete);

                // Music is attached only when its path is non-empty and the file exists;
                // otherwise, or if cloning fails, the editor gets null.
                MusicInfo musicInfoRecorded = null;
                try {
                    if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicPath) && new File(musicInfo.musicPath).exists()) {
                        musicInfoRecorded = (MusicInfo) musicInfo.clone();
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                SSZTrimmerEntity sszTrimmerEntity = null;

                int duration = MediaTypeUtils.getVideoDuration(videoPath);
                // Recordings longer than the configured maximum are handed to the editor with trim settings
                if (duration > maxDuration) {
                    // The maximum becomes the chosen right edge, the right range and the trim
                    // limit. With a maxDuration of 60 and a recording of 75 in the same units, all
                    // three are set to 60; a recording of 60 or less gets no trimmer entity.
                    sszTrimmerEntity = new SSZTrimmerEntity();
                    TrimVideoParams trimVideoParams = new TrimVideoParams();
                    trimVideoParams.setChooseRightTime(maxDuration);
                    trimVideoParams.setRightRange(maxDuration);
                    trimVideoParams.setTrimMaxTime(maxDuration);
                    trimVideoParams.setVideoPath(videoPath);
                    sszTrimmerEntity.setTrimVideoParams(trimVideoParams);
                    Log.d("SSZMediaActivity", "onRecordVideo duration = " + duration + " , maxDuration = " + maxDuration);
                }

                // The trimmer entity is null when the recording fits the maximum.
                editMediaParams.setMusicInfo(musicInfoRecorded, true, sszTrimmerEntity);
                editMediaParams.setJobId(globalConfig.getJobId());
                if (cameraFragment != null) {
                    SSZMediaToolUsage mediaToolUsage = new SSZMediaToolUsage();
                    // Camera usage is recorded only when the camera fragment exists.
                    mediaToolUsage.setCamera(cameraFragment.getCameraInfo(2));
                    editMediaParams.setMediaToolUsage(mediaToolUsage);
                }
                startEditWithParams(editMediaParams);
                mediaEditView.setMusic(musicInfoRecorded);
                editMediaParams.setProcessType(globalConfig.getExportConfig().getProcessType());
                editMediaParams.setJobId(globalConfig.getJobId());
                editMediaParams.getMediaArrayList();

                // There is no fake overlay on the video path. After 350 ms the editor is shown and
                // then paused, so playback is not running when it appears.
                BackgroundExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEditLayout();
                        mediaEditView.pause();
                    }
                }, 350);
            }
        });

        // Page 0 restarts the camera preview and page 1 updates the album's integration state to
        // false. Each selection is then reported through pageNavigator.
        scrollViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int currentPage) {
                pageIndex = currentPage;

                if (pageIndex == 0) {
                    if (cameraFragment != null) {
                        cameraFragment.setCameraEnabled(false);
                        cameraFragment.startPreview();
                    }
                }
                if (pageIndex == 1) {
                    if (albumFragment != null) {
                        albumFragment.updateIntegrationState(false);
                    }
                }
                pageNavigator.reportPageSelected(pageIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });

        scrollViewpager.setiDirecViewPagerCall(new DirectionalViewPager.DirectionCallback() {
            @Override
            public void onDirection(int currentIndex, boolean isScrollNext) {
                if (currentIndex != pageIndex) {
                    if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
                        return;
                    }
                    if (currentIndex == 0) {
                        cameraFragment.setCameraState(0);
                        cameraFragment.resumeCamera();
                    } else if (currentIndex == 1) {
                        cameraFragment.setCameraState(-1);
                        cameraFragment.stopCamera();
                        albumFragment.refreshFragment();
                    }
                }

            }
        });

        // With only the album page present, the pager is pointed at item 1.
        if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
            scrollViewpager.setCurrentItem(1);
        }

        // The editor's keyed items go to setExtraItems once the pages are ready.
        setExtraItems(mediaEditView.getKeyedItems());
    }


    /**
     * Only a result of type SSZMediaCacheConfig reaches the cache manager; any other result and
     * every error are ignored.
     */
    public final void saveCacheConfig() {
        CacheConfigDownloader.downloadCacheConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object configObject, String msg) {
                if (configObject != null && configObject instanceof SSZMediaCacheConfig) {
                    SSZMediaCacheConfig sszMediaCacheConfig = (SSZMediaCacheConfig) configObject;
                    SSZMediaCacheManager.getInstance(getApplicationContext()).updateConfigFile(sszMediaCacheConfig);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    // Paging between camera and album is only allowed for integration type 0 and while scrollEnabled is false
    public void setScrollEnabled(boolean scrollEnabled) {
        if (globalConfig != null) {
            if (scrollViewpager != null) {
                int integrationType = globalConfig.getGeneralConfig().getIntegrationType();
                boolean canScroll = integrationType == 0;
                // With type 0 and false, swiping is allowed; with type 0 and true, it is blocked;
                // any other type blocks it whatever the argument.
                boolean needScroll = canScroll && !scrollEnabled;
                scrollViewpager.setCanScroll(needScroll);
            }
        }
    }

    /**
     * Starts the compression parameter load and the soft-decode preload, each with this activity.
     */
    public final void initPreloaders() {
        CompressParamLoader compressParamLoader = CompressParamLoader.getInstance();
        compressParamLoader.loadParams(this);
        SoftDecodeManager.getInstance().preLoadData(this);
    }


    /**
     * The root frame's flag governs the whole window.
     */
    public void setKeepScreenOn(boolean keepScreenOn) {
        flRoot.setKeepScreenOn(keepScreenOn);
    }


    /**
     * Every edit session is tagged with the source "media_create" before the data reaches the
     * editor, and a page view is then tracked.
     */
    public final void startEditWithParams(EditMediaParams params) {
        params.setFromSource("media_create");
        mediaEditView.setData(params, this, true);
        mediaEditView.trackPageView(true);
    }

    /**
     * The editor is made visible and resumed, the pager is hidden, screenMode becomes 18, and the
     * camera is stopped and set to state -1.
     */
    public final void showEditLayout() {
        mediaEditView.setVisibility(View.VISIBLE);
        scrollViewpager.setVisibility(View.GONE);
        mediaEditView.resume();
        mediaEditView.markPreviewState();
        screenMode = 18;
        if (cameraFragment != null) {
            cameraFragment.stopCamera();
            cameraFragment.setCameraState(-1);
        }
    }

    /**
     * Counterpart of hideFakeUi; the preview stays visible under the overlay.
     */
    public final void showFakeUi(){
        cameraFragment.showPreview();
        mRlFakeUI.setVisibility(View.VISIBLE);
    }

    /**
     * The camera is set to state 0, the pager shown and the editor set INVISIBLE, so the editor
     * keeps its layout, paused and closed. screenMode then returns to 17.
     */
    public final void showCameraLayout() {
        cameraFragment.setCameraState(0);
        scrollViewpager.setVisibility(View.VISIBLE);
        mediaEditView.setVisibility(View.INVISIBLE);
        mediaEditView.pause();
        mediaEditView.closeEditor();
        mediaEditView.markOriginState();
        screenMode = 17;
        if (cameraFragment != null) {
            cameraFragment.resumeCamera();
        }
    }

    @Override
    public void onRegionChanged(RegionInfo info) {
        AdaptRegion adaptRegion = LayoutAdapter.computeAdaptRegionDefault(this, info);
        boolean useStatusBar = adaptRegion.isUseStatusBar();
        if (!useStatusBar) {
            SystemUiHelper.setStatusBarHidden(this);
        }

        AdaptRegion cameraRegion = LayoutAdapter.computeAdaptRegionAlt(
                this,
                ScreenUtils.dip2px(this, 48),
                info,
                useStatusBar);

        cameraFragment.applyAdaptRegion(cameraRegion);
        applyAdaptRegion(cameraRegion);

        int[] menuArrays = globalConfig.getEditConfig().getMenuArrays();
        boolean fromConfig = false;
        if (menuArrays != null && menuArrays.length > 0) {
            fromConfig = true;
        }
        mediaEditView.setAdaptRegion(adaptRegion, fromConfig);
        adjustBottomBar(adaptRegion, fromConfig);
    }

    @Override
    public String getJobId() {
        // With no config, an empty string is returned instead of null.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    public final void initView() {
        // Sets the shared list page size to 50 for any list reading ListSettings.
        ListSettings.pageSize = 50;
        // setupPages must come before showCameraLayout, which uses cameraFragment without a null
        // check.
        setupPages();
        setupEditListener();
        showCameraLayout();
        initPreloaders();

        // Assigned last, so adjustBottomBar must not run before initView finishes.
        fakeBottomBarContainer = (RelativeLayout) findViewById(ViewIds.rl_fake_bottom_bar_container);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.media_sdk_layout);
        ButterKnife.bind(this);
        // The launch params are read as JSON, and a default config replaces a failed parse so
        // later steps can read it.
        globalConfig = JsonModel.fromJson(getActivityParams(), SSZMediaGlobalConfig.class);

        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }

        saveCacheConfig();

        initView();
        SystemUiHelper.getInstance().bind(this, this);

        // With no registered media job the activity finishes, but only after the full setup above
        // has run.
        int count = SSZMediaManager.getInstance().getMediaJobCount();

        if (count <= 0){
            finish();
        }

        ActivityLifecycleManager.createEnd(this);
    }

    /**
     * The editor is destroyed first, then the shared image loader is shut down.
     */
    @Override
    public void onDestroy() {
        if (mediaEditView != null) {
            mediaEditView.destroy();
        }

        SSZMediaPicasso.shutdown();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(ChooseMusicEvent event) {
        switch (event.type) {
            case 1:
                musicInfo = event.musicInfo;
                break;
        }
    }

    /**
     * When finishing, the system UI helper is unbound 300 ms later through a Handler posted from
     * this thread. The debounce gate is enabled on each pause, and the editor is paused only when
     * it is showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SystemUiHelper.getInstance().unbind(SSZMediaActivity.this);
                }
            }, 300);

        }
        DebounceGate.setEnabled(true);

        if (screenMode == 18) {
            mediaEditView.pause();
        }
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();


        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();

        ActivityLifecycleManager.startEnd(this);
    }

    /**
     * The editor resumes when it is showing; otherwise the last pager page is selected again
     * through pageNavigator.
     */
    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        if (screenMode == 18) {
            mediaEditView.resume();
        } else {
            pageNavigator.selectPage(pageIndex);
        }
        ActivityLifecycleManager.resumeEnd(this);
    }

    /**
     * Nothing is written to outState, so a recreated activity gets no saved view state from this
     * bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // An empty bundle is handed on instead of the activity state
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The region is measured again each time focus returns.
        if (hasFocus) {
            SystemUiHelper.getInstance().refresh(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * For requests 105, 101 and 100, RESULT_OK finishes with the returned data, and any other
     * result sets the album integration state to true. Request 100 is handled only when data is
     * present, and 101 finishes only with data. Request 102 tracks a page view, and result 101
     * also pauses the editor. Request 103 finishes on OK, and on cancel refreshes the album once
     * if read permission is granted. Request 106 passes an OK result to the editor. super is
     * called after every branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 105) {
            if (resultCode == RESULT_OK) {
                finishWithResult(data);
            } else {
                if (albumFragment != null) {
                    albumFragment.updateIntegrationState(true);
                }
            }
        } else if (requestCode == 100 && data != null) {
            if (resultCode == RESULT_OK) {
                finishWithResult(data);
            } else {
                // Each listener gets the same list from the preview screen; the count is read once
                // before the loop.
                ArrayList<MediaItem> selectedMediaItems = data.getParcelableArrayListExtra("preview_result_selected_list");
                int size = resultListeners.size();
                for (int i = 0; i < size; i++) {
                    resultListeners.get(i).onResultSelected(selectedMediaItems);
                }
                if (albumFragment != null) {
                    albumFragment.updateIntegrationState(true);
                }
            }
        } else if (requestCode == 101) {
            if (data != null && resultCode == RESULT_OK) {
                finishWithResult(data);
            } else {
                if (albumFragment != null) {
                    albumFragment.updateIntegrationState(true);
                }
            }
        } else if (requestCode == 102 && mediaEditView != null) {
            mediaEditView.trackPageView(false);
            if (resultCode == 101) {
                mediaEditView.pause();
            }
        } else if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                if (this.albumFragment != null && this.hasReadStoragePermission() && !this.permissionRequested) {
                    this.albumFragment.refreshFragment();
                    this.permissionRequested = true;
                }
            }
        } else if (requestCode == 106) {
            if (mediaEditView != null && resultCode == RESULT_OK) {
                mediaEditView.onMagicResult(data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleBackPress() {
        if (globalConfig == null) return false;

        if (screenMode == 18) {
            mediaEditView.trackCurrentMedia();
            // While the progress shows or an export runs, back is consumed without any action.
            if (mediaEditView.isProgressShowing() || mediaEditView.isExportLocked()) {
                return true;
            } else if (mediaEditView.hasEdits()) {
                mediaEditView.showBackDialog();
            } else {
                if(!mediaEditView.handleBack()) {
                    resetPageState();
                }
            }
            return true;

        } else {
            if (globalConfig.getGeneralConfig().getIntegrationType() != 2 && pageIndex != 0) {
                mediaTracker.trackAction(globalConfig.getJobId(), "back", "");
                scrollViewpager.setCurrentItem(0);
                return true;
            } else {
                if (cameraFragment != null && cameraFragment.onBackPressed()) {
                    return true;
                } else {

                    if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
                        mediaTracker.trackAction(globalConfig.getJobId(), "close", "");
                    } else {
                        if (cameraFragment != null) {
                            mediaTracker.trackExitDetail(
                                    globalConfig.getJobId(),
                                    cameraFragment.getCurrentMode(),
                                    MediaTrackHelper.buildTrackParams(globalConfig, cameraFragment.getCurrentMode()),
                                    cameraFragment.getCurrentSource(),
                                    "");
                        }
                    }

                    DebounceGate.setEnabled(true);

                    MagicEffectMemoryCache.getInstance().clearCaches();
                    SSZMediaManager.getInstance().removeJob(globalConfig.getJobId());
                }
            }
        }

        return false;
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
