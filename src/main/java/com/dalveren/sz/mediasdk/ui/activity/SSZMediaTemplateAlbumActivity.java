/*
 * Runs a template album screen. start puts the config, library params and an optional tab list
 * under "config", "params" and "fragment_list" and launches for request 103. onCreate reads them
 * back, defaults the config, and initView adds a TemplateAlbumFragment built from them to
 * fl_container. Screens launched from here report back through onActivityResult: preview results
 * go out to registered PreviewResultListeners or on to the caller, and request 104 passes success
 * on. Opening and closing use vertical slide transitions.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;

import java.util.ArrayList;
import java.util.List;

import mediabase.BaseActivity;

import media.MediaItem;

import mediares.AnimRes;
import mediares.LayoutIds;
import mediares.ViewIds;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import album.TabInfo;
import album.TemplateAlbumFragment;

public class SSZMediaTemplateAlbumActivity extends BaseActivity {
    /**
     * Never null after onCreate, because a default config replaces a missing extra.
     */
    public SSZMediaGlobalConfig mediaConfig;
    public TemplateAlbumFragment albumFragment;
    /**
     * Null when start got no infos; it is passed to the fragment unchanged.
     */
    public List<TabInfo> fragmentList;
    public SSZLibraryParams libraryParams;
    /**
     * Delivered in the order of registration; ArrayList allows duplicates, so a listener added
     * twice is called twice, and remove drops only the first match.
     */
    public ArrayList<PreviewResultListener> previewListeners;
    public MagicTracker biTrack;

    /**
     * With null infos the "fragment_list" key is left out, and onCreate reads it back as null.
     */
    static public void start(Activity activity, SSZMediaGlobalConfig config, SSZLibraryParams params, ArrayList<TabInfo> infos) {
        Intent startIntent = new Intent(activity, SSZMediaTemplateAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        bundle.putParcelable("params", params);
        if (infos != null) {
            bundle.putParcelableArrayList("fragment_list", infos);
        }
        startIntent.putExtras(bundle);
        activity.startActivityForResult(startIntent, 103);
    }

    /**
     * Every close, including those from onActivityResult, plays the closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimRes.media_sdk_close_top_to_bottom, AnimRes.media_sdk_close_vertical_exit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityLifecycleManager.createBegin(this);
        // Built from the activity alone, before super.onCreate and before the extras are read.
        biTrack = ControllerFactory.create(this);
        overridePendingTransition(AnimRes.media_sdk_open_vertical_enter, AnimRes.media_sdk_close_bottom_to_top);

        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mediaConfig = bundle.getParcelable("config");
            fragmentList = bundle.getParcelableArrayList("fragment_list");
            libraryParams = bundle.getParcelable("params");
        }
        if (mediaConfig == null) {
            mediaConfig = new SSZMediaGlobalConfig();
        }

        setContentView(LayoutIds.media_sdk_activity_template_album);
        // Created before initView, so listeners can register from the moment the fragment is
        // added.
        previewListeners = new ArrayList<>();

        initView();
        ActivityLifecycleManager.createEnd(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Fragment state is deliberately not saved
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public boolean handleBackPress() {
        // Reports the close with the template id only when library params exist; it returns false,
        // so handling of the press is left to the caller.
        if (libraryParams != null) {
            biTrack.reportPageClose(mediaConfig.getJobId(), "close", libraryParams.getTemplateId());
        }
        return false;
    }

    public final void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The cast holds because the field came from getParcelableArrayList; a null list casts to
        // null.
        albumFragment = TemplateAlbumFragment.newInstance(mediaConfig, (ArrayList<TabInfo>) fragmentList, libraryParams);
        transaction.add(ViewIds.fl_container, albumFragment);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For preview (request 100), RESULT_CANCELED hands the selection to every listener and
        // reshows the fragment; pos defaults to 0. RESULT_OK forwards data to the caller and closes.
        if (requestCode == 100 && data != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ArrayList<MediaItem> list = data.getParcelableArrayListExtra("preview_result_selected_list");
                int pos = data.getIntExtra("preview_result_selected_pos", 0);
                for (int i=0, size=previewListeners.size(); i<size; ++i) {
                    previewListeners.get(i).onPreviewResult(list, pos);
                }
                if (albumFragment != null) {
                    albumFragment.onVisibilityChanged(true);
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // setResult comes before finish, so the caller's onActivityResult for request 103
                // gets this same data intent.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else if (requestCode == 104) {
            // For request 104, RESULT_OK forwards data and closes; any other code reshows the fragment.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (albumFragment != null) {
                albumFragment.onVisibilityChanged(true);
            }
        }
        // Called for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds a listener for preview results returned with RESULT_CANCELED; removePreviewListener
     * below undoes it.
     */
    public void addPreviewListener(PreviewResultListener listener){
        previewListeners.add(listener);
    }

    public void removePreviewListener(PreviewResultListener listener) {
        previewListeners.remove(listener);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is turned off here, so a close goes through back press or a forwarded result.
        return false;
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

    public String getJobIdForLog() {
        // Returns "" only before onCreate has resolved the config.
        return mediaConfig != null ? mediaConfig.getJobId() : "";
    }

    /**
     * Receives the selection list and position returned from the preview; the list is null when
     * the extra is missing.
     */
    public interface PreviewResultListener {
        void onPreviewResult(ArrayList<MediaItem> list, int pos);
    }
}
