/*
 * Bottom panel for picking background music, with two tabs in a ViewPager. Page 0 is a
 * MusicPanelView2 music library and page 1 is a MusicVolumePanelView. Events from the subpanels
 * come in through adapter classes that hold only weak references to this view, and are passed on
 * to the owner's MusicPanelCallback. showPanel() sends the job id and a one-based page index to
 * both subpanels and reports panel, tab and confirm events to the tracker. setJobId() should run
 * before showPanel(), because the id is copied into the subpanels there.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentNoScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.music.ui.MusicPanelView2;
import app.music.ui.MusicVolumePanelView;

import app.delivery.core.util.ResourceUtils;

import media.LayoutIds;
import media.StringIds;
import media.ViewIds;

import tracking.ControllerFactory;
import tracking.MagicTracker;

public class MusicPanelView extends RelativeLayout {

    /**
     * Index order matches the pages added in setupPages(): 0 is the music tab, 1 the volume tab;
     * getPageTitle() reads titles by that index.
     */
    public final String[] tabTitles = {
            ResourceUtils.getString(StringIds.media_sdk_music_panel_tab_music),
            ResourceUtils.getString(StringIds.media_sdk_music_panel_tab_volume)
    };

    /**
     * May be null; most forwarding paths check it, and confirmSelection() skips tracking as well
     * when it is unset.
     */
    public MusicPanelCallback panelCallback;
    public MusicPanelView2 musicLibPanel;
    public MusicVolumePanelView volumePanel;
    public TabLayout tabLayout;
    public WrapContentNoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    /**
     * Created at the end of initViews(), after the page listener is attached; the listener only
     * uses it when a page is selected.
     */
    public MagicTracker editController;

    public String jobId;
    /**
     * One-based, set by showPanel() from the caller's zero-based index.
     */
    public int pageIndex;
    public Context context;

    public MusicPanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before initViews() because the tracker is created from it there.
     */
    public MusicPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void applyMusic(MusicInfo musicInfo) {
        musicLibPanel.clearSelectedMusic(musicInfo);
    }

    private void selectMusic(MusicInfo musicInfo) {

        volumePanel.setMusicSelect(musicInfo);

        panelCallback.onMusicApplied(musicInfo);
    }

    private void onVolumeRateChange(float rate) {
        Log.d("MusicPanelView", "handleMusicVolumeChange: rate = " + rate);
        if (panelCallback != null) {
            panelCallback.onVolumeRateChanged(rate);
        }
    }

    /**
     * With no callback set, neither the confirm tracking event nor onConfirm() fires.
     */
    private void confirmSelection() {
        if (panelCallback != null) {
            editController.trackPanelConfirm(jobId, pageIndex);
            panelCallback.onConfirm();
        }
    }

    /**
     * Tells the library panel whether the volume tab (index 1) was showing when the panel closed.
     */
    public void hidePanel() {
        
        boolean isCurrentVolumeTab = viewPager.getCurrentItem() == 1;
        musicLibPanel.hidePanel(isCurrentVolumeTab);
        setVisibility(GONE);
    }

    private void initViews() {

        // Attached to this view, so inflate returns this view and the lookups below search inside
        // it.
        View rootView = LayoutInflater.from(getContext())
                .inflate(
                        LayoutIds.media_sdk_layout_music_panel,
                        this,
                        true
                );

        viewPager = rootView.findViewById(ViewIds.vp);
        tabLayout = rootView.findViewById(ViewIds.tl_music_panel);

        // Pages and adapter must exist before setupWithViewPager(), which builds the tabs from the
        // adapter's count and titles; passing false means tabs are not rebuilt when the adapter's
        // data changes.
        setupPages();

        tabLayout.setupWithViewPager(viewPager, false);

        editController = ControllerFactory.create(context);
    }

    /**
     * A trim longer than the video is handed to the library panel as a trim result; otherwise the
     * library panel reloads its music loader.
     */
    public void onTrimFinished(TrimAudioParams params, boolean isLongerThanVideo) {

        if (isLongerThanVideo) {
            musicLibPanel.setTrimResult(params);
        } else {
            musicLibPanel.initMusicLoader();
        }
    }

    private void setupPages() {

        List<View> pageList = new ArrayList<>();

        musicLibPanel = new MusicPanelView2(getContext());
        musicLibPanel.setMusicLibPanelViewCallback(new MusicLibCallbackAdapter(this));

        volumePanel = new MusicVolumePanelView(getContext());
        volumePanel.setMusicVolumePanelCallback(new VolumeCallbackAdapter(this));

        pageList.add(musicLibPanel);
        pageList.add(volumePanel);

        pagerAdapter = new TabPagerAdapter(pageList);
        viewPager.setAdapter(pagerAdapter);

        // Only page selection is tracked; a tab click and a tab show event are logged together for
        // each page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(
                    int position,
                    float positionOffset,
                    int positionOffsetPixels
            ) {
            }

            // Page 0 is the music library tab, page 1 the volume tab
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    editController.trackMusicTabClick(jobId, pageIndex);
                    editController.trackMusicTabShow(jobId, pageIndex);
                } else if (position == 1) {
                    editController.trackVolumeTabClick(jobId, pageIndex);
                    editController.trackVolumeTabShow(jobId, pageIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void playMusic(MusicInfo musicInfo) {
        musicLibPanel.startMusicDownload(musicInfo);
    }

    public void stopMusic() {
        musicLibPanel.refreshIfLoaded();
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMusicPanelCallback(MusicPanelCallback callback) {
        this.panelCallback = callback;
    }

    public void setOriginalVolume(float volumeRate) {
        volumePanel.setOriginalVolume(volumeRate);
    }

    public void updateMusicState(MusicInfo musicInfo, boolean isPlaying) {
        musicLibPanel.setSelectedMusic(musicInfo, isPlaying);
    }

    private void showFirstPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * For example, showPanel(0) stores pageIndex 1, and that value is what tracking and both
     * subpanels receive.
     */
    public void showPanel(int pageIndex) {
        // Stored one-based
        this.pageIndex = pageIndex + 1; 

        editController.trackPanelShow(jobId,this.pageIndex,true);
        // Every opening resets to the music tab, whichever tab was showing when the panel was last
        // hidden.
        showFirstPage();

        volumePanel.setJobId(jobId);
        volumePanel.setPageIndexNumber(this.pageIndex);

        musicLibPanel.setPageIndex(this.pageIndex);
        musicLibPanel.setJobId(jobId);
        // The library panel is shown before this view becomes visible.
        musicLibPanel.showPanel();

        setVisibility(View.VISIBLE);
    }

    /**
     * Holds this view only weakly, so the library panel's reference to the callback does not keep
     * the view alive.
     */
    public static class MusicLibCallbackAdapter implements
            MusicPanelView2.MusicLibPanelViewCallback {

        public final WeakReference<MusicPanelView> viewRef;

        public MusicLibCallbackAdapter(MusicPanelView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Returns the owner's current position, or 0 when no panel callback is set.
         */
        @Override
        public int getTrimMinDuration() {
            if (viewRef.get().panelCallback != null) {
                return viewRef.get().panelCallback.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public void onMusicDeselected(MusicInfo musicInfo) {
            if (viewRef.get().panelCallback != null) {
                viewRef.get().panelCallback.onMusicSelected(musicInfo);
            }
        }

        @Override
        public void onCurrentMusicChanged(MusicInfo musicInfo) {
            viewRef.get().selectMusic(musicInfo);
        }

        @Override
        public void onMusicValidated(MusicInfo musicInfo) {
            if (viewRef.get().panelCallback != null) {
                viewRef.get().panelCallback.onMusicRemoved(musicInfo);
            }
        }

        @Override
        public void onVolumeChanged(boolean enabled, float progress) {
            if (viewRef != null) {
                viewRef.get().volumePanel.setVolumeProgress(enabled, progress);
            }
        }

        @Override
        public void onPanelClosed() {
            viewRef.get().confirmSelection();
        }

        /**
         * true passes value to setSeekEnable() on the volume panel; false passes it to
         * setSeekDisable().
         */
        @Override
        public void onPlaybackStateChanged(boolean isPlaying, boolean value) {
            if (isPlaying) {
                viewRef.get().volumePanel.setSeekEnable(value);
            } else {
                viewRef.get().volumePanel.setSeekDisable(value);
            }
        }
    }

    /**
     * Original-volume changes go straight to the panel callback when one is set; music-volume
     * changes go through onVolumeRateChange(), which logs the rate first.
     */
    public static class VolumeCallbackAdapter implements MusicVolumePanelView.VolumeChangeListener {

        public final WeakReference<MusicPanelView> viewRef;

        public VolumeCallbackAdapter(MusicPanelView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onOriginalVolumeChanged(float value) {
            if (viewRef.get().panelCallback != null) {
                viewRef.get().panelCallback.onOriginalVolumeChanged(value);
            }
        }

        @Override
        public void onMusicVolumeChanged(float value) {
            viewRef.get().onVolumeRateChange(value);
        }
    }

    /**
     * An inner class because getPageTitle() reads the outer tabTitles array.
     */
    public class TabPagerAdapter extends PagerAdapter {

        public final List<View> pages;

        public TabPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself serves as the page key, because instantiateItem() returns that
            // view.
            return object == view;
        }

        @Override
        public int getCount() {
            // A null list is treated as having no pages.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same View objects are added again each time instead of being rebuilt, and
            // destroyItem() only detaches them, so their state survives page changes.
            View pageView = pages.get(position);
            container.addView(pageView);
            return pageView;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Implemented by the owner of the panel; music, volume and confirm events from both tabs end
     * up here.
     */
    public interface MusicPanelCallback {

        int getCurrentPosition();

        void onMusicSelected(MusicInfo musicInfo);

        void onMusicApplied(MusicInfo musicInfo);

        void onConfirm();

        void onOriginalVolumeChanged(float value);

        void onVolumeRateChanged(float value);

        void onMusicRemoved(MusicInfo musicInfo);
    }
}
