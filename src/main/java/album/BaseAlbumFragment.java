/*
 * Gives album screens a shared skeleton: it inflates a base layout, fills a top bar, a view pager
 * of child fragments and a bottom bar, and connects a LocalMediaManager whose load callbacks are
 * routed to abstract hooks that subclasses implement. Configuration is read from the fragment
 * arguments in onCreate and then used to build the tracker and read album limits. Views are bound
 * and the controller is set up in onViewCreated, data is requested on every resume, and the
 * controller and listener registry are shut down in onDestroy. It also offers a short in-layout
 * toast and two ways to run work off the main thread.
 */
package album;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.ui.viewpager.NoScrollViewPager;

import media.MediaFolder;
import media.MediaItem;

import app.resources.BackgroundExecutor;

import media.loader.LocalMediaManager;

import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ui.topbar.TopBarView;

import n80.EditLayerHolder;

import p60.LayoutIds;
import p60.StringIds;
import p60.ViewIds;

import check.DialogInfo;

import app.media4.HashUtils;

import tasks.AsyncExecutor;

import tracking.ControllerFactory;
import tracking.MagicTracker;

import z60.ListenerRegistry;

public abstract class BaseAlbumFragment extends BaseFragment {
    public AlbumEventListener listener;
    public MagicTracker pickerHelper;
    public SSZMediaGlobalConfig config;

    public LinearLayout toastLayout;
    public RobotoTextView toastMessage;
    public ImageView toastIcon;
    public NoScrollViewPager viewPager;
    public EditLayerHolder pagerAdapter;

    public LocalMediaManager albumController;
    public ListenerRegistry listenerRegistry;


    public View rootView;

    // Videos longer than the album limit but at most ten minutes
    public boolean isEditableVideo(MediaItem media) {
        // Needs video edit to be enabled for the job id. Durations are compared in the same unit
        // as the album maximum, and the upper bound is 10 * 60 * 1000 = 600000. For example, with
        // a maximum of 60000 a 90000 video passes, a 60000 video fails the strict greater-than,
        // and a 700000 video fails the cap.
        return media.getMimeType().startsWith("video") && HashUtils.isVideoEditEnabled(config.getJobId())
                && media.getDuration() > config.getAlbumConfig().getMaxDuration() && media.getDuration() <= 10 * 60 * 1000L;
    }


    /**
     * Reuses an existing fragment only when its runtime class equals fragmentClass exactly, so a
     * subclass instance is not matched and the first match wins. A reused fragment keeps its old
     * arguments, because args are applied only to a newly created instance.
     */
    public <T extends Fragment> T findOrCreateFragment(FragmentManager fragmentManager, Class<T> fragmentClass, Bundle args) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        try {
            // Reflective creation needs an accessible no-argument constructor; if instantiation
            // fails, the stack trace is printed and the method falls through to return null, so
            // callers must handle null.
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(args);
            return (T) fragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract void refreshEmptyState(boolean loadStatus);

    public abstract void requestData();

    public abstract View createBottomView();

    public abstract ArrayList<Fragment> createFragments();

    public abstract View createTopView();

    public abstract void showNoPermission();

    public abstract void updateGallerySelection();

    public final void onBottomViewCreated(TopBarView topBarView) {

    }

    public final void onTopViewCreated(TopBarView topBarView) {

    }

    public abstract void onMediaCleared();

    public abstract void onAlbumSelected(String albumName, List<MediaItem> mediaList);

    public abstract void onMediaAdded(List<MediaFolder> addFolderList);

    public abstract void onMediaRemoved(List<MediaFolder> removedFolderList);

    public abstract void onAlbumSelectedWithPosition(String albumName, List<MediaItem> mediaList, int position);

    public abstract void onAlbumLoaded(String albumName, List<MediaItem> mediaList);

    public abstract void onRequestPermission();

    public MagicTracker getPickerHelper() {
        return pickerHelper;
    }

    public SSZMediaGlobalConfig getConfig() {
        return config;
    }

    public LocalMediaManager getAlbumController() {
        return albumController;
    }

    public int getAlbumMediaType() {
        return config.getAlbumConfig().getMediaType();

    }

    public String toMediaType(String type) {
        if (type.startsWith("image")) {
            return "photo";
        } else {
            return "video";
        }
    }

    public NoScrollViewPager getViewPager() {
        return viewPager;
    }

    public void showFormatError(String path) {
        // Only codes 2 and 3 produce a toast, each with its own message; any other code returns
        // without showing anything.
        int status = DialogInfo.getFormatErrorCode(path);
        if (status == 2) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_format));
        } else if (status == 3) {
            showToast(ResourceUtils.getString(StringIds.media_sdk_toast_video_abnormal_format));
        }
    }

    /**
     * Hosts the subclass's bottom view at full width and natural height. When createBottomView
     * returns null, a default TopBarView is built and passed to onBottomViewCreated before it is
     * added.
     */
    public final void attachBottomView(FrameLayout bottomContainer) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        View bottomBar = createBottomView();
        if (bottomBar == null) {
            bottomBar = new TopBarView(getContext());
            onBottomViewCreated((TopBarView) bottomBar);
        }
        bottomBar.setLayoutParams(params);
        bottomContainer.addView(bottomBar);
    }

    public final void setupViewPager() {
        ArrayList<Fragment> fragmentArrayList = createFragments();
        // Child fragments come from createFragments and are managed by the child fragment manager,
        // so they are tied to this fragment's lifecycle; the pager then starts on the first page.
        pagerAdapter = new EditLayerHolder(getChildFragmentManager(), 0, fragmentArrayList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

    }

    /**
     * Builds the media loader for the configured album media type and maps each of its callbacks
     * onto one abstract hook, so subclasses never talk to the loader's listener directly. This
     * must run after bindViews, because the hooks usually touch views that bindViews assigns.
     */
    public final void setupAlbumController() {
        albumController = new LocalMediaManager(getContext(), null, getAlbumMediaType());
        albumController.setListener(new LocalMediaManager.LoadListener() {

            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(boolean stateChange) {
                // The stateChange flag is dropped; a denial always leads to onRequestPermission.
                onRequestPermission();
            }

            @Override
            public void onLoadStarted(boolean loadStatus) {
                refreshEmptyState(loadStatus);
            }

            @Override
            public void onMediaProgress(String albumName, List<MediaItem> mediaList) {
                onAlbumLoaded(albumName, mediaList);
            }

            @Override
            public void onFolderSelected(String albumName, List<MediaItem> newMediaList, int sentType) {
                // TextUtils.isEmpty is true for both null and "", so with no folder selected the
                // plain hook runs; otherwise sentType is passed on as the position argument.
                if (TextUtils.isEmpty(albumController.getSelectedFolder())) {
                    onAlbumSelected(albumName, newMediaList);
                } else {
                    onAlbumSelectedWithPosition(albumName, newMediaList, sentType);
                }
            }

            @Override
            public void onEmpty() {
                onMediaCleared();
            }

            @Override
            public void onFoldersLoaded(List<MediaFolder> folderList) {
                onMediaAdded(folderList);
            }

            @Override
            public void onFoldersProgress(List<MediaFolder> folderList) {
                // Progress updates of the folder list are forwarded to onMediaRemoved, so
                // subclasses receive them through that hook.
                onMediaRemoved(folderList);
            }
        });
    }

    /**
     * Mirrors attachBottomView for the top container, with onTopViewCreated receiving the default
     * bar when createTopView returns null.
     */
    public final void attachTopView(FrameLayout topContainer) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        View topBar = createTopView();
        if (null == topBar) {
            topBar = new TopBarView(getContext());
            onTopViewCreated((TopBarView) topBar);
        }
        topBar.setLayoutParams(params);
        topContainer.addView(topBar);
    }

    /**
     * Order matters: the toast views and viewPager must be assigned before the pager is set up,
     * and updateGallerySelection runs last so the child fragments created by setupViewPager
     * already exist.
     */
    public final void bindViews(View rootView) {
        FrameLayout topContainer = rootView.findViewById(ViewIds.fl_top_container);
        FrameLayout bottomContainer = rootView.findViewById(ViewIds.fl_bottom_container);
        toastLayout = rootView.findViewById(ViewIds.toast_layout);
        toastIcon = rootView.findViewById(ViewIds.toast_icon);
        toastMessage = rootView.findViewById(ViewIds.toast_message);
        viewPager = rootView.findViewById(ViewIds.vp_container);
        attachTopView(topContainer);
        setupViewPager();
        attachBottomView(bottomContainer);
        updateGallerySelection();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The configuration travels under the "media_sdk_param" key; a missing bundle or key
            // leaves config null, which the next check replaces with a default so later reads of
            // config do not hit null.
            config = getArguments().getParcelable("media_sdk_param");
        }
        if (null == config) {
            config = new SSZMediaGlobalConfig();
        }
        // The tracker is created only after config is guaranteed non-null.
        pickerHelper = ControllerFactory.create(config, getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root; the root is kept in a field because onViewCreated binds views from it.
        rootView = inflater.inflate(LayoutIds.media_sdk_fragment_base_album, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(rootView);
        // The controller is set up after the views so its callbacks can update them, and the
        // no-permission state is shown first until a load result replaces it.
        setupAlbumController();
        showNoPermission();
    }

    /**
     * Posts to the shared BackgroundExecutor instance; runInBackground below wraps the task the
     * same way but submits it to AsyncExecutor instead.
     */
    public void postTask(@NonNull Runnable task) {
        BackgroundExecutor.getInstance().post(new SafeRunnableWrapper(task));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so subclasses decide whether a repeated request is needed.
        requestData();
    }

    @Override
    public void onDestroy() {
        // Each resource is released only if it was set; the listener is removed before the
        // registry is released, and both happen before super.onDestroy.
        if (null != listenerRegistry) {
            listenerRegistry.removeListener(listener);
            listenerRegistry.release();
        }
        if (null != albumController) {
            albumController.stop();
        }
        super.onDestroy();
    }

    public void runInBackground(@NonNull final Runnable task) {
        AsyncExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                new SafeRunnableWrapper(task).run();
                return null;
            }
        });
    }

    @Override
    public void onHidden() {
    }

    /**
     * Non-static inner class, so every instance holds a reference to the enclosing fragment.
     */
    public class AlbumEventListener implements ListenerRegistry.Listener {

    }

    public Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            toastLayout.setVisibility(View.GONE);
        }
    };

    public void showToast(String message) {
        toastMessage.setText(message);
        toastLayout.setVisibility(View.VISIBLE);
        // Cancelling the pending hide first restarts the timer: a second toast shown 1000 ms after
        // the first stays visible the full 1500 ms from the second call instead of vanishing after
        // 500 ms. Calling this before bindViews fails because the toast views are still null.
        toastLayout.removeCallbacks(hideToastTask);
        toastLayout.postDelayed(hideToastTask, 1500);
    }
}
