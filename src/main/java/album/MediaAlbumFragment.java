/*
 * Shows one album page inside a media picker and switches it between three states: a no-permission
 * prompt, an empty or loading panel, and the gallery itself. Arguments set by newInstance are read
 * in onCreate, and views are bound in onCreateView, where a grouped gallery view or a flat one is
 * chosen from the media type. Every selection decision and event is passed to a SelectionCallback
 * supplied by the host; when no callback is set, conservative defaults apply. The fragment keeps
 * its own list of selected items, which it pushes to both gallery views on refreshSelection.
 */
package album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseFragment;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGalleryType;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionUtils;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryGroupView;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import media.MediaItem;

import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import p60.ColorResources;
import p60.DrawableIds;
import p60.LayoutIds;
import p60.StringIds;
import p60.ViewIds;

import app.media4.HashUtils;
import media.MediaTypeUtils;

import tracking.ControllerFactory;
import tracking.MagicTracker;

public class MediaAlbumFragment extends BaseFragment {
    public MagicTracker pickerHelper;
    public SSZMediaGlobalConfig config;

    /**
     * Owned list of the current selection; setSelectedMediaList replaces its contents and
     * refreshSelection hands it to the views.
     */
    public ArrayList<MediaItem> selectedMedia = new ArrayList<>();

    public int galleryType = 0;

    public FrameLayout galleryContent;
    public FrameLayout noContentLayout;
    public LinearLayout noContentRoot;
    public SSZMediaLoadingView loadingView;
    public LinearLayout noAccessLayout;
    public TextView emptyTextView;
    public ImageView emptyImageView;
    public RobotoTextView permissionOneText;
    public RobotoTextView permissionTwoText;
    public RobotoTextView openPermissionText;

    public MediaPickGalleryGroupView galleryGroupView;
    public MediaPickGalleryView galleryView;

    public int mediaType;

    public SelectionCallback callback;
    /**
     * Guards requestData so the permission request fires once; showNoPermission clears it so a
     * later call can ask again.
     */
    public boolean requestedFlag = false;

    /**
     * The three values are stored under "config", "gallery_type" and "media_type", the keys
     * onCreate reads back.
     */
    public static MediaAlbumFragment newInstance(@SSZMediaGalleryType int galleryType,
                                                 SSZMediaGlobalConfig config,
                                                 int mediaType) {
        MediaAlbumFragment fragment = new MediaAlbumFragment();
        Bundle args = new Bundle();
        args.putParcelable("config", config);
        args.putInt("gallery_type", galleryType);
        args.putInt("media_type", mediaType);
        fragment.setArguments(args);
        return fragment;
    }

    public void refreshEmptyState(boolean force) {
        // The loading state is shown when the flat gallery is visible or when force is true; with
        // the grouped view showing and force false, nothing changes.
        if (galleryView.getVisibility() == View.VISIBLE || force) {
            showNoContent(false);
        }
    }

    /**
     * If no callback is set, the flag stays false, so a later call after setCallback can still
     * make the request.
     */
    public void requestData() {
        if (requestedFlag) {
            return;
        }
        if (callback == null) {
            return;
        }
        requestedFlag = true;
        callback.requestPermission();
    }


    public final long getMaxVideoDuration() {
        // These bounds are read once by initGallery at bind time, so a callback set after the view
        // is created leaves the flat gallery with 0 and Long.MAX_VALUE.
        return callback != null ? callback.getGalleryViewMaxDuration() : Long.MAX_VALUE;
    }

    public final long getMinVideoDuration() {
        return callback != null ? callback.getGalleryViewMinDuration() : 0;
    }

    public ArrayList<MediaItem> getSelectedMedia() {
        return selectedMedia;
    }

    public void onAlbumChanged(String albumName, List<MediaItem> mediaList) {
        showGalleryContent();
        // A maximum count above 1 selects mode 2 on both views; a count of 1 or less selects mode
        // 3.
        if (config.getAlbumConfig().getMaxCount() > 1) {
            galleryView.setMode(2);
            galleryGroupView.setMode(2);
        } else {
            galleryView.setMode(3);
            galleryGroupView.setMode(3);
        }
        if (callback != null) {
            // With a callback set, mediaList must be non-empty, otherwise get(0) throws
            // IndexOutOfBoundsException.
            callback.onFirstMediaPicked(mediaList.get(0));
        }
        if (MediaTypeUtils.supportsGroupView(mediaType)) {
            // mediaList must really be an ArrayList, or this cast throws ClassCastException; only
            // the view that matches the media type receives the list.
            galleryGroupView.setLocalMediaList((ArrayList<MediaItem>) mediaList);
        } else {
            galleryView.setLocalMediaList((ArrayList<MediaItem>) mediaList);
        }
    }

    public void onAlbumLoaded(String albumName, List<MediaItem> mediaList, int loadType) {
        // Same ArrayList precondition as onAlbumChanged; loadType decides in showMedia which
        // gallery view is used.
        ArrayList<MediaItem> newMediaList = (ArrayList<MediaItem>) mediaList;
        showMedia(newMediaList, loadType);
    }

    public boolean hasReadPermission() {
        return PermissionUtils.hasReadStoragePermissions(getContext());
    }

    /**
     * The grouped view is always configured and initialised, but a listener is attached and the
     * view made visible only when the media type supports grouping; otherwise it stays as the
     * layout declares it until showMedia hides it.
     */
    public final void initGroupGallery(int mediaType) {
        galleryGroupView.setGalleryType(galleryType);
        galleryGroupView.init(config, pickerHelper);
        if (MediaTypeUtils.supportsGroupView(mediaType)) {
            galleryGroupView.setVisibility(View.VISIBLE);
            // Every listener method forwards to the callback at call time, so a callback set later
            // still takes effect here. Without one, nothing is selectable, the index is -1, the
            // limits are 0 and Long.MAX_VALUE, and the template id is "".
            galleryGroupView.setGalleryImageSelectedListener(new MediaPickGalleryView.GalleryImageSelectedListener() {
                @Override
                public boolean checkTemplateId(String templateId) {
                    if (callback != null) {
                        return callback.isSelectable(templateId);
                    }
                    return false;
                }

                @Override
                public int getTemplateIndex(String templateId) {
                    if (callback != null) {
                        return callback.getSelectedIndex(templateId);
                    }
                    return -1;
                }

                @Override
                public boolean canSelectMedia(MediaItem media) {
                    if (callback != null) {
                        return callback.shouldSelect(media);
                    }
                    return false;
                }

                @Override
                public void onMediaChecked(int index, MediaItem media, List<MediaItem> allMediaList) {
                    if (callback != null) {
                        // The fragment's own selection list is passed along with the full list, so
                        // the host sees the state as of the last setSelectedMediaList.
                        callback.onPreviewMedia(allMediaList, selectedMedia, index, media);
                    }
                }

                @Override
                public void onMediaUnchecked(int index, MediaItem image) {
                    if (callback != null) {
                        callback.onMediaSelected(index, image);
                    }
                }

                @Override
                public void onMediaPreview(int index, MediaItem media) {
                    // A null item is ignored before the callback is reached.
                    if (null == media) {
                        return;
                    }
                    if (callback != null) {
                        callback.onMediaRemoved(index, media);
                    }
                }



                @Override
                public long getGalleryViewMaxDuration() {
                    return callback != null ? callback.getGalleryViewMaxDuration() : Long.MAX_VALUE;
                }

                @Override
                public long getGalleryViewMinDuration() {
                    return callback != null ? callback.getGalleryViewMinDuration() : 0;
                }

                @Override
                public int getMaxSelectNum() {
                    return callback != null ? callback.getMaxSelectNum() : 0;
                }

                @Override
                public String getTemplateId() {
                    return callback != null ? callback.getTemplateId() : "";
                }

                @Override
                public int getTotalSelectCount() {
                    return callback != null ? callback.getTotalSelectCount() : 0;
                }

            });
            // Tab tracking is skipped only when galleryType is 0 and the integration type is not
            // 2. For example, galleryType 1 tracks, galleryType 0 with integration type 2 tracks,
            // and galleryType 0 with integration type 1 returns.
            if (galleryType == 0 && config.getGeneralConfig().getIntegrationType() != 2) {
                return;
            }
            galleryGroupView.trackCurrentTab();
        }
    }

    /**
     * Configures the flat gallery from the album config and the callback's duration bounds,
     * attaching a listener identical to the grouped one. The flat view is hidden when the media
     * type supports grouping, so only one view shows at a time.
     */
    public final void initGallery(int mediaType) {
        galleryView.setGalleryType(galleryType);
        galleryView.setMaxSelectNum(config.getAlbumConfig().getMaxCount());
        galleryView.setJobId(config.getJobId());
        galleryView.setVideoMinDuration(getMinVideoDuration());
        galleryView.setVideoMaxDuration(getMaxVideoDuration());
        galleryView.setVideoMaxSize(config.getAlbumConfig().getVideoMaxSize());
        galleryView.setGalleryImageSelectedListener(new MediaPickGalleryView.GalleryImageSelectedListener() {

            @Override
            public boolean checkTemplateId(String templateId) {
                if (callback != null) {
                    return callback.isSelectable(templateId);
                }
                return false;
            }

            @Override
            public int getTemplateIndex(String templateId) {
                if (callback != null) {
                    return callback.getSelectedIndex(templateId);
                }
                return -1;
            }

            @Override
            public boolean canSelectMedia(MediaItem media) {
                if (callback != null) {
                    return callback.shouldSelect(media);
                }
                return false;
            }

            @Override
            public void onMediaChecked(int index, MediaItem media, List<MediaItem> allMediaList) {
                if (callback != null) {
                    callback.onPreviewMedia(allMediaList, selectedMedia, index, media);
                }
            }

            @Override
            public void onMediaUnchecked(int index, MediaItem image) {
                if (callback != null) {
                    callback.onMediaSelected(index, image);
                }
            }

            @Override
            public void onMediaPreview(int index, MediaItem media) {
                if (null == media) {
                    return;
                }
                if (callback != null) {
                    callback.onMediaRemoved(index, media);
                }
            }



            @Override
            public long getGalleryViewMaxDuration() {
                return callback != null ? callback.getGalleryViewMaxDuration() : Long.MAX_VALUE;
            }

            @Override
            public long getGalleryViewMinDuration() {
                return callback != null ? callback.getGalleryViewMinDuration() : 0;
            }

            @Override
            public int getMaxSelectNum() {
                return callback != null ? callback.getMaxSelectNum() : 0;
            }

            @Override
            public String getTemplateId() {
                return callback != null ? callback.getTemplateId() : "";
            }

            @Override
            public int getTotalSelectCount() {
                return callback != null ? callback.getTotalSelectCount() : 0;
            }

        });
        if (MediaTypeUtils.supportsGroupView(mediaType)) {
            galleryView.setVisibility(View.GONE);
        }
    }

    public final void bindViews(View rootView) {
        galleryView = rootView.findViewById(ViewIds.gallery_view);
        galleryGroupView = rootView.findViewById(ViewIds.gallery_group_view);
        galleryContent = rootView.findViewById(ViewIds.lyt_gallery_content);
        noContentLayout = rootView.findViewById(ViewIds.ll_no_content);
        loadingView = rootView.findViewById(ViewIds.loading_view);
        // Assigns every view field before the gallery setup below, which reads config, so this
        // must run after onCreate has set config.
        loadingView.setTvColor(ResourceUtils.getColor(ColorResources.grey_700));
        noContentRoot = rootView.findViewById(ViewIds.lyt_no_content_root);

        noAccessLayout = rootView.findViewById(ViewIds.ll_no_access);
        emptyTextView = rootView.findViewById(ViewIds.text_empty);
        emptyImageView = rootView.findViewById(ViewIds.image_empty);
        permissionOneText = rootView.findViewById(ViewIds.tv_permission_one);
        permissionTwoText = rootView.findViewById(ViewIds.tv_permission_two);
        openPermissionText = rootView.findViewById(ViewIds.tv_open_permission);
        openPermissionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Calls the callback directly, bypassing the requestedFlag guard in
                    // requestData, so each tap asks again.
                    callback.requestPermission();
                }
            }
        });
        initGallery(mediaType);
        initGroupGallery(mediaType);
    }

    public void showMedia(ArrayList<MediaItem> mediaList, int loadType) {
        // A non-empty list shows the gallery; the grouped view is used only when the type supports
        // grouping and loadType is 0, otherwise the flat view gets the list and scrolls to the
        // top. An empty list shows the empty message rather than the loading state.
        if (mediaList.size() > 0) {
            showGalleryContent();
            if (MediaTypeUtils.supportsGroupView(mediaType) && loadType == 0) {
                galleryGroupView.setVisibility(View.VISIBLE);
                galleryView.setVisibility(View.GONE);
                galleryGroupView.setLocalMediaList(mediaList);
            } else {
                galleryGroupView.setVisibility(View.GONE);
                galleryView.setVisibility(View.VISIBLE);
                galleryView.setLocalMediaList(mediaList);
                galleryView.scrollToTop();
            }
        } else {
            showNoContent(true);
        }
    }

    public void refreshGroupView() {
        // The null check lets this run before views are bound; only a visible grouped view tracks
        // its tab.
        if (galleryGroupView == null) {
            return;
        }
        if (galleryGroupView.getVisibility() == View.VISIBLE) {
            galleryGroupView.trackCurrentTab();
        }
    }

    public void setSelectedMediaList(List<MediaItem> selectedMediaList) {
        // Copies the items into the fragment's own list; the views are not updated until
        // refreshSelection or an update method runs.
        this.selectedMedia.clear();
        this.selectedMedia.addAll(selectedMediaList);
    }

    public void setCallback(SelectionCallback pickerCallback) {
        this.callback = pickerCallback;
    }

    /**
     * Implemented by the host so this fragment can ask whether items may be selected, obtain
     * limits and the template id, and report preview, selection, removal and permission events.
     */
    public interface SelectionCallback {
        boolean isSelectable(String templateId);

        int getSelectedIndex(String templateId);

        boolean shouldSelect(MediaItem imgItem);

        void onPreviewMedia(List<MediaItem> allMediaList, List<MediaItem> selectedMediaList, int index, MediaItem imgItem);

        void onMediaSelected(int index, MediaItem imgItem);

        void requestPermission();

        void onFirstMediaPicked(MediaItem imgItem);

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        int getMaxSelectNum();

        String getTemplateId();

        int getTotalSelectCount();

        void onMediaRemoved(int index, MediaItem imgItem);
    }


    public void showNoPermission() {
        noContentLayout.setVisibility(View.GONE);
        noAccessLayout.setVisibility(View.VISIBLE);
        galleryContent.setVisibility(View.GONE);
        permissionOneText.setText(ResourceUtils.getString(StringIds.media_sdk_album_no_permission_title));
        permissionTwoText.setText(ResourceUtils.getString(StringIds.media_sdk_album_no_permission_desc));
        openPermissionText.setText(ResourceUtils.getString(StringIds.media_sdk_enable_library_access));
        // Clearing the flag lets the next requestData issue the permission request again.
        requestedFlag = false;
    }

    public void showNoContent(boolean showNoMedia) {
        noContentLayout.setVisibility(View.VISIBLE);
        noAccessLayout.setVisibility(View.GONE);
        galleryContent.setVisibility(View.GONE);
        // The job's album config must not be null here. Custom empty text from it wins whenever it
        // is non-empty; otherwise a default string for the media type is used, and every non-video
        // case shows the photo icon.
        SSZMediaAlbumConfig albumConfig = HashUtils.getAlbumConfig(config.getJobId());
        if (MediaTypeUtils.isVideo(mediaType)) {
            emptyTextView.setText(TextUtils.isEmpty(albumConfig.getAlbumEmptyVideoContent()) ? ResourceUtils.getString(StringIds.media_sdk_album_empty_video) : albumConfig.getAlbumEmptyVideoContent());
            emptyImageView.setImageDrawable(getResources().getDrawable(DrawableIds.media_sdk_ic_empty_video));
        } else if (MediaTypeUtils.isPhoto(mediaType)) {
            emptyTextView.setText(TextUtils.isEmpty(albumConfig.getAlbumEmptyPhotoContent()) ? ResourceUtils.getString(StringIds.media_sdk_album_empty_photo) : albumConfig.getAlbumEmptyPhotoContent());
            emptyImageView.setImageDrawable(getResources().getDrawable(DrawableIds.media_sdk_ic_empty_photo));
        } else {
            emptyTextView.setText(TextUtils.isEmpty(albumConfig.getAlbumEmptyMediaContent()) ? ResourceUtils.getString(StringIds.media_sdk_album_empty_media) : albumConfig.getAlbumEmptyMediaContent());
            emptyImageView.setImageDrawable(getResources().getDrawable(DrawableIds.media_sdk_ic_empty_photo));
        }
        // True shows the empty message; false hides it and shows the loading view inside the same
        // panel.
        if (showNoMedia) {
            noContentRoot.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            noContentRoot.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public final void showGalleryContent() {
        noContentLayout.setVisibility(View.GONE);
        galleryContent.setVisibility(View.VISIBLE);
        noAccessLayout.setVisibility(View.GONE);
    }

    public void refreshSelection() {
        updateGroupSelection();
        updateGallerySelection();
    }

    public void updateGroupSelection() {
        if (null == galleryGroupView) {
            return;
        }
        galleryGroupView.setSelectedMedia(selectedMedia);
    }

    public void updateGallerySelection() {
        // Unlike updateGroupSelection there is no null check, so this must run only after
        // bindViews.
        galleryView.setSelectedMedia(selectedMedia);
    }


    @Override
    public void onHidden() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments leave galleryType and mediaType at 0, and a missing config is
            // replaced below with a default before the tracker is built.
            config = getArguments().getParcelable("config");
            galleryType = getArguments().getInt("gallery_type");
            mediaType = getArguments().getInt("media_type");
        }
        if (null == config) {
            config = new SSZMediaGlobalConfig();
        }
        pickerHelper = ControllerFactory.create(config, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.media_sdk_fragment_album, null, false);
        // Views are bound here rather than in onViewCreated, so every view field is already set
        // when onCreateView returns.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callback != null) {
            // Requests permission at once only when a callback exists and the integration type is
            // 2, read permission is already granted, or galleryType is 1; otherwise the request
            // waits for requestData or a tap on the open-permission text.
            if (config.getGeneralConfig().getIntegrationType() == 2
                    || hasReadPermission()
                    || galleryType == 1) {
                callback.requestPermission();
            }
        }
    }
}
