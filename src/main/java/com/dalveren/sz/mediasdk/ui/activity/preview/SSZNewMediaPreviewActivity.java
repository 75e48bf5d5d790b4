/*
 * Full-screen preview for free multi-selection before editing. start copies the gallery and
 * current selection into static lists and passes the config, optional music info and start
 * position in an intent bundle. Unlike the template preview, the selection is an ordered list with
 * no fixed slots: checking appends, unchecking removes by path, and the count is the list size.
 * canSelectMedia opens SSZMediaEditActivity with the selection, first adding the media on screen
 * itself when nothing is chosen and that media passes checkMediaValid.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;

import media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.preview.MediaPreviewActivity;

public class SSZNewMediaPreviewActivity extends MediaPreviewActivity {

    /**
     * Static so start can fill them before the activity exists; the instance reads them through
     * getMediaList and getSelectedList, and a later start replaces their contents.
     */
    public static ArrayList<MediaItem> sSelectedList = new ArrayList<>();
    public static ArrayList<MediaItem> sMediaList = new ArrayList<>();

    public static String TAG = "SSZNewMediaPreviewActivity";
    public static final String PAGE_TAG = "media_preview";

    public static void start(Activity activity, List<MediaItem> mediaList, List<MediaItem> selectedList, int defaultPosition, SSZMediaGlobalConfig globalConfig,MusicInfo info) {
        sMediaList.clear();
        sMediaList.addAll(mediaList);

        sSelectedList.clear();
        sSelectedList.addAll(selectedList);

        Intent intent = new Intent(activity, SSZNewMediaPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", globalConfig);
        // music_info is left out of the bundle when info is null.
        if(info != null){
            bundle.putParcelable("music_info", info);
        }
        bundle.putInt("default_position", defaultPosition);
        intent.putExtra("SMediaPreview", bundle);
        activity.startActivityForResult(intent, 100);
    }



    @Override
    public boolean refreshMediaList() {
        boolean isAnyMediaRemoved = false;
        // Drops selected items whose files no longer exist, using the iterator so removal inside
        // the loop is allowed, and reports whether any were dropped.
        Iterator<MediaItem> iterator = sSelectedList.iterator();
        while (iterator.hasNext()) {
            MediaItem item = iterator.next();
            //selected media may be removed
            if (!new File(item.getPath()).exists()) {
                iterator.remove();
                isAnyMediaRemoved = true;
            }
        }
        return isAnyMediaRemoved;
    }

    @Override
    public List<MediaItem> getMediaList() {
        return sMediaList;
    }

    @Override
    public int getSelectedCount() {
        return sSelectedList.size();
    }

    @Override
    public List<MediaItem> getSelectedList() {
        return sSelectedList;
    }

    @Override
    public void onCheckClick(View view, MediaItem item) {
        int position = indexOfPath(item.getPath());

        if (!checkMediaValid(item, position)) {
            getPreviewService().reportMediaSelection(getGlobalConfig().getJobId(),getMediaType(item), "exceed_selection", "");
            return;
        }

        // The item itself is appended, not a copy, and the counter shows its 1-based position,
        // e.g. the third pick shows 3.
        sSelectedList.add(item);
        showCounter(String.valueOf(sSelectedList.size()));
        updateNextButtonText();


        getPreviewService().reportMediaSelection(getGlobalConfig().getJobId(),getMediaType(item), "true", "");
    }

    @Override
    public boolean canSelectMedia(View view) {
        MediaItem item;

        // With nothing selected, the media on screen is validated and added so the editor gets at
        // least one item; if it is missing or fails validation, nothing opens and false is
        // returned.
        if (sSelectedList.isEmpty()) {
            item = getCurrentMedia();
            if (item == null) {
                return false;
            }

            int position = indexOfPath(item.getPath());

            if (!checkMediaValid(item, position)) {
                return false;
            }

            sSelectedList.add(item);
            showCounter(sSelectedList.size() + "");
        }


        getPreviewService().reportNextClick(getGlobalConfig().getJobId(),getSelectedList().size(), buildReportData(), "");

        SSZMediaEditActivity.startWithMedia(this, sSelectedList, getGlobalConfig(), null,musicInfo);
        return true;
    }

    @Override
    public void onPageChanged(int position) {
        updateCounterForPosition(position);
    }

    @Override
    public void onCheckedNumberClick(View view, MediaItem item) {
        // Removal matches by path, so any selected item with the same path is found even if it is
        // a different object.
        removeItem(item);
        hideCounter();
        updateNextButtonText();

        getPreviewService().reportMediaSelection(getGlobalConfig().getJobId(),getMediaType(item), "cancel_selection", "");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }


    public final void removeItem(MediaItem itemToRemove) {
        Iterator<MediaItem> iterator = sSelectedList.iterator();

        while (iterator.hasNext()) {
            MediaItem item = iterator.next();
            // The break stops after the first path match, so further items with the same path stay
            // selected.
            if (item.getPath().equals(itemToRemove.getPath())) {
                iterator.remove();
                break;    //only remove one object
            }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle callback brackets the super call with ActivityLifecycleManager begin and
        // end markers.
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onStart() {
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
