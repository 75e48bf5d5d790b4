/*
 * Hosts three gallery pages (all, video, photo) in a ViewPager with a tab strip, and relays each
 * page's selection queries and events to one GalleryImageSelectedListener. The layout is inflated
 * in the constructor. init then stores the config and tracker and builds the pages, so it must run
 * before setLocalMediaList, setMode or setSelectedMedia, which all use pagerAdapter.
 * setLocalMediaList splits local items by media type and hands each page its share. A page change
 * updates currentMode and sends a tab-tracking event.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.config.SSZMediaGalleryType;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.view.tab.PagerSlidingTabStrip;

import gallery.MediaPickFragment;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;
import media.MediaTypeUtils;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.delivery.core.util.ResourceUtils;

import tracking.MagicTracker;

public class MediaPickGalleryGroupView extends LinearLayout implements MediaPickFragment.PickCallback {
    
    public GroupPagerAdapter pagerAdapter;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    
    public View rootView;
    
    ////media data
    public List<MediaPickFragment> fragments = new ArrayList<>();
    /**
     * Pager position last selected: 0, 1 or 2 in the order setupTabs adds the pages.
     */
    public int currentMode;
    
    ///////////local media
    public List<MediaItem> localMediaList = new ArrayList<>();
    /**
     * Set once a non-null local list arrives, and handed to each page through setLoading whenever
     * the pager requests that page.
     */
    public boolean hasLocalMedia = false;
    /**
     * Passed into each page when it is created, so it must be set before init builds the pages.
     */
    public int galleryType = 0;
    public SSZMediaGlobalConfig globalConfig;
    
    public MediaPickGalleryView.GalleryImageSelectedListener listener;
    public MagicTracker callback;
    
    public MediaPickGalleryGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
    
    public void setGalleryType(@SSZMediaGalleryType int type) {
        this.galleryType = type;
    }
    
    /**
     * The callbacks below forward to the listener and fall back to fixed values when none is set:
     * false, -1, 0, an empty template id or Long.MAX_VALUE.
     */
    @Override
    public boolean isPathSelectable(String path) {
        if (listener != null) {
            return listener.checkTemplateId(path);
        }
        return false;
    }
    
    @Override
    public int getPathIndex(String path) {
        if (listener != null) {
            return listener.getTemplateIndex(path);
        }
        return -1;
    }
    
    @Override
    public boolean isItemSelectable(MediaItem item) {
        if (listener != null) {
            return listener.canSelectMedia(item);
        }
        return false;
    }
    
    @Override
    public void onItemSelected(int position, MediaItem item, List<MediaItem> items) {
        if (listener != null) {
            listener.onMediaChecked(position, item, items);
        }
    }
    
    @Override
    public void onItemDeselected(int fragmentId, int position, MediaItem item) {
        if (listener != null) {
            listener.onMediaUnchecked(position, item);
        }
    }
    
    @Override
    public void onItemPreview(int fragmentId, int position, MediaItem item) {
        if (listener != null) {
            listener.onMediaPreview(position, item);
        }
    }
    
    @Override
    public long getGalleryViewMaxDuration() {
        if (listener != null) {
            return listener.getGalleryViewMaxDuration();
        }
        // With no listener the maximum is the largest long value.
        return Long.MAX_VALUE;
    }
    
    @Override
    public long getGalleryViewMinDuration() {
        if (listener != null) {
            return listener.getGalleryViewMinDuration();
        }
        return 0;
    }
    
    public List<MediaItem> getLocalMediaList() {
        return localMediaList;
    }
    
    @Override
    public int getMaxSelectNum() {
        if (listener != null) {
            return listener.getMaxSelectNum();
        }
        return 0;
    }
    
    @Override
    public String getTemplateId() {
        if (listener != null) {
            return listener.getTemplateId();
        }
        return "";
    }
    
    @Override
    public int getTotalSelectCount() {
        if (listener != null) {
            return listener.getTotalSelectCount();
        }
        return 0;
    }
    
    /**
     * Rebuilds all three pages on each call, in the order all, video, photo; trackCurrentTab
     * relies on that order when it maps currentMode to a tab name.
     */
    public final void setupTabs() {
        fragments.clear();
        fragments.add(MediaPickFragment.newInstance(
                0, globalConfig, 0,
                ResourceUtils.getString(StringIds.media_sdk_title_all), this, galleryType));
        fragments.add(MediaPickFragment.newInstance(
                1, globalConfig, 2,
                ResourceUtils.getString(StringIds.media_sdk_title_video), this, galleryType));
        fragments.add(MediaPickFragment.newInstance(
                2, globalConfig, 1,
                ResourceUtils.getString(StringIds.media_sdk_title_photo), this, galleryType));
        
        // The view's context must be a FragmentActivity or this cast throws ClassCastException;
        // that activity's fragment manager then manages the pages.
        pagerAdapter = new GroupPagerAdapter(((FragmentActivity) rootView.getContext()).getSupportFragmentManager());
        
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }
    
    public MediaPickGalleryGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_gallery_group,
                this, true);
        tabStrip = rootView.findViewById(ViewIds.tabs_gallery);
        tabStrip.setShouldExpand(true);
        tabStrip.setPagerSlidingTabListener(new PagerSlidingTabStrip.PagerSlidingTabListener() {
            @Override
            public void onTabSelected(int position) {
                
            }
        });
        // The page listener is given to the strip, not the pager; only onPageSelected acts,
        // recording the position and sending a tracking event.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                currentMode = position;
                trackCurrentTab();
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
        
        viewPager = rootView.findViewById(ViewIds.viewpager_gallery);
        // ViewPager raises any limit below 1 to 1, so one neighbouring page on each side is still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
    }
    
    /**
     * Position 1 maps to video and 2 to photo; 0 or any other value stays all. globalConfig is
     * read whenever a tracker is set, so it must not be null by then.
     */
    public void trackCurrentTab() {
        if (callback != null) {
            String tab = "all";
            if (currentMode == 1) {
                tab = "video";
            } else if (currentMode == 2) {
                tab = "photo";
            }
            
            String templateId = "";
            if (listener != null) {
                templateId = listener.getTemplateId();
            }
            callback.trackGalleryTab(globalConfig.getJobId(), tab, templateId);
        }
    }
    
    /**
     * Call setGalleryType before this, because setupTabs reads galleryType while creating the
     * pages.
     */
    public void init(SSZMediaGlobalConfig config, MagicTracker callback) {
        this.globalConfig = config;
        this.callback = callback;
        setupTabs();
    }
    
    public class GroupPagerAdapter extends FragmentStatePagerAdapter {
        
        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Clears the page's callback before the state adapter destroys it, so a removed page
            // stops calling into this view; getItem attaches it again.
            fragments.get(position).setListener(null);
            super.destroyItem(container, position, object);
        }
        
        @Override
        public Fragment getItem(int position) {
            MediaPickFragment fragment = fragments.get(position);
            fragment.setListener(MediaPickGalleryGroupView.this);
            // Applied on every request, so a page that is recreated after setLocalMediaList still
            // gets the flag.
            fragment.setLoading(hasLocalMedia);
            return fragments.get(position);
        }
        
        @Override
        public int getCount() {
            return fragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }
        
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged remove and re-request every
            // current page, which is how new local media and selections reach them.
            return POSITION_NONE;
        }
        
    }
    
    public void setGalleryImageSelectedListener(MediaPickGalleryView.GalleryImageSelectedListener listener) {
        this.listener = listener;
    }
    
    public void setLocalMediaList(ArrayList<MediaItem> list) {
        // A null list is ignored and keeps the earlier data.
        if (list == null) {
            return;
        }
        hasLocalMedia = true;
        this.localMediaList = list;
        ArrayList<MediaItem> videos = new ArrayList<>();
        ArrayList<MediaItem> photos = new ArrayList<>();
        for (MediaItem item : list) {
            // Items of type 2 go to photos and every other type goes to videos; for example, types
            // 2, 1 and 2 give two photos and one video.
            if (MediaTypeUtils.getMediaType(item.getMimeType()) == 2) {
                photos.add(item);
            } else {
                videos.add(item);
            }
        }
        
        for (MediaPickFragment fragment : fragments) {
            // Page type 0 gets the full list, 1 the non-photo list and 2 the photo list; any other
            // type gets nothing.
            switch (fragment.getType()) {
                case 0:
                    fragment.setLocalMediaList(list);
                    break;
                case 1:
                    fragment.setLocalMediaList(videos);
                    break;
                case 2:
                    fragment.setLocalMediaList(photos);
                    break;
                default:
                    break;
            }
        }
        // pagerAdapter is created in setupTabs, so init must have run before this call.
        pagerAdapter.notifyDataSetChanged();
    }
    
    public void setMode(int tabType) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Going through getItem also resets each page's listener and loading flag as a side
            // effect.
            MediaPickFragment baseFragment = (MediaPickFragment) pagerAdapter.getItem(i);
            baseFragment.setMode(tabType);
        }
    }
    
    public void setSelectedMedia(List<MediaItem> items) {
        for (MediaPickFragment fragment : fragments) {
            // Every page gets the same list; the refresh below then re-requests the pages.
            fragment.setSelectedMedia(items);
        }
        pagerAdapter.notifyDataSetChanged();
    }
}
