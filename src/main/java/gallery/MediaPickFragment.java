/*
 * Shows one tab of a media picker: a MediaPickGalleryView grid over localMediaList, or an empty
 * panel when that list is null or empty. newInstance puts position, config, type, title and
 * gallery type into the arguments Bundle, and onCreate reads them back. The PickCallback, mode,
 * media list and selection exist only on the instance. onCreateView builds the view tree once,
 * reuses it afterwards and relays gallery events to the PickCallback. Each setter stores its value
 * and pushes it to galleryView when that already exists, so values set earlier are applied when
 * the view is built.
 */
package gallery;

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
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGalleryType;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.util.ArrayList;
import java.util.List;

import app.media4.HashUtils;
import media.MediaItem;
import resources.ColorResources;
import resources.DrawableIds;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;
import app.delivery.core.util.ResourceUtils;

public class MediaPickFragment extends Fragment {

    /**
     * Tab index that the relay adds to deselect and preview events, but not to select events.
     */
    public int position = 0;
    /**
     * Not saved in the arguments, so an instance recreated from its Bundle alone has no callback
     * and every relay returns its fallback.
     */
    public PickCallback listener;
    /**
     * Picks the empty-state text and image in updateEmptyView. A value of 2 uses the video
     * strings, 1 uses the photo strings, and any other value uses the general media text with the
     * photo icon.
     */
    public int type = 0;
    public String title = "";
    /**
     * A null or empty list shows the empty panel instead of the grid.
     */
    public ArrayList<MediaItem> localMediaList;
    public MediaPickGalleryView galleryView = null;
    public FrameLayout container = null;
    public LinearLayout noContentRoot;
    public FrameLayout emptyContainer;
    public ImageView emptyImage;
    public TextView emptyText;
    public SSZMediaLoadingView loadingView;
    /**
     * Pushed to galleryView whenever onCreateView runs, unless a setter has replaced it with null.
     */
    public List<MediaItem> selectedMedia = new ArrayList<>();
    /**
     * Read only by onCreateView, and only when the list is empty, to choose which of noContentRoot
     * and loadingView is shown. setLoading alone does not update a view that is already built.
     */
    public boolean loading = false;
    /**
     * Read in onCreate from the arguments. onCreateView and updateEmptyView call methods on it, so
     * the Bundle must carry a non-null config.
     */
    public SSZMediaGlobalConfig config;
    @SSZMediaGalleryType
    public int galleryType;
    public int mode;

    /**
     * Type, title and position are set both on the instance and in the Bundle. Config and gallery
     * type reach the fields only when onCreate reads the Bundle, and the listener arrives only
     * through setListener.
     */
    public static MediaPickFragment newInstance(int position, SSZMediaGlobalConfig config, int type, String title, PickCallback listener, @SSZMediaGalleryType int galleryType) {
        MediaPickFragment fragment = new MediaPickFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putParcelable("config", config);
        args.putInt("type", type);
        args.putString("title", title);
        args.putInt("gallery_type", galleryType);

        fragment.setArguments(args);

        fragment.setListener(listener);
        fragment.type = type;
        fragment.title = title;
        fragment.position = position;

        return fragment;
    }

    /**
     * getArguments() is dereferenced directly, so the fragment must be created with arguments, as
     * newInstance does.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        config = getArguments().getParcelable("config");
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
        galleryType = getArguments().getInt("gallery_type");
    }

    /**
     * With no listener the duration range is 0 to Long.MAX_VALUE, the widest range a long allows.
     */
    public final long getMinDuration() {
        return listener != null ? listener.getGalleryViewMinDuration() : 0;
    }

    public final long getMaxDuration() {
        return listener != null ? listener.getGalleryViewMaxDuration() : Long.MAX_VALUE;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the tree only on the first call. Later calls reuse the same container and
        // galleryView and only refresh visibility and selection.
        if (this.container == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.container = new FrameLayout(getActivity());
            this.container.setLayoutParams(lp);
            View noContentView = inflater.inflate(LayoutIds.media_sdk_layout_library_no_content, null);
            noContentView.setLayoutParams(lp);
            this.container.addView(noContentView);
            emptyContainer = noContentView.findViewById(ViewIds.ll_no_content);
            noContentRoot = noContentView.findViewById(ViewIds.lyt_no_content_root);
            loadingView = noContentView.findViewById(ViewIds.loading_view);
            loadingView.setTvColor(ResourceUtils.getColor(ColorResources.grey_700));
            emptyImage = noContentView.findViewById(ViewIds.image_empty);
            emptyText = noContentView.findViewById(ViewIds.text_empty);

            // Durations, the maximum count and the size limit are read once here, so later
            // listener or config changes do not reach a galleryView that is already built.
            galleryView = new MediaPickGalleryView(getActivity());
            galleryView.setGalleryType(galleryType);
            galleryView.setLayoutParams(lp);
            galleryView.setMaxSelectNum(config.getAlbumConfig().getMaxCount());
            galleryView.setVideoMinDuration(getMinDuration());
            galleryView.setVideoMaxDuration(getMaxDuration());
            galleryView.setVideoMaxSize(config.getAlbumConfig().getVideoMaxSize());
            galleryView.setJobId(config.getJobId());
            // Every method forwards to the PickCallback as read at call time. When that is null,
            // each returns false, -1, 0, an empty string or Long.MAX_VALUE.
            galleryView.setGalleryImageSelectedListener(new MediaPickGalleryView.GalleryImageSelectedListener() {
                @Override
                public boolean checkTemplateId(String s) {

                    return listener != null ? listener.isPathSelectable(s) : false;
                }

                @Override
                public int getTemplateIndex(String s) {
                    return listener != null ? listener.getPathIndex(s) : -1;
                }

                @Override
                public boolean canSelectMedia(MediaItem mediaItem) {
                    return listener != null ? listener.isItemSelectable(mediaItem) : false;
                }

                @Override
                public void onMediaChecked(int pos, MediaItem mediaItem, List<MediaItem> selectedMedia) {
                    if (listener != null) {
                        listener.onItemSelected(pos, mediaItem, selectedMedia);
                    }
                }

                // Prepends this fragment's position so the host learns which tab the item belongs
                // to. onMediaChecked above passes its arguments through unchanged.
                @Override
                public void onMediaUnchecked(int i, MediaItem mediaItem) {
                    if (listener != null) {
                        listener.onItemDeselected(position, i, mediaItem);
                    }
                }

                @Override
                public void onMediaPreview(int i, MediaItem mediaItem) {
                    if (listener != null) {
                        listener.onItemPreview(position, i, mediaItem);
                    }
                }

                @Override
                public long getGalleryViewMaxDuration() {
                    return listener != null ? listener.getGalleryViewMaxDuration() : Long.MAX_VALUE;
                }

                @Override
                public long getGalleryViewMinDuration() {
                    return listener != null ? listener.getGalleryViewMinDuration() : 0;
                }

                @Override
                public int getMaxSelectNum() {
                    return listener != null ? listener.getMaxSelectNum() : 0;
                }

                @Override
                public String getTemplateId() {
                    return listener != null ? listener.getTemplateId() : "";
                }

                @Override
                public int getTotalSelectCount() {
                    return listener != null ? listener.getTotalSelectCount() : 0;
                }
            });
            galleryView.setMode(mode);

            // Added after the empty panel, so the grid draws above it in the FrameLayout.
            this.container.addView(galleryView);
        }
        updateEmptyView();
        // Example: a list of 5 items shows the grid and hides emptyContainer, while a null list or
        // one with 0 items hides the grid and shows emptyContainer.
        if (localMediaList != null && localMediaList.size() > 0) {
            galleryView.setLocalMediaList(localMediaList);
            galleryView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            galleryView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            if (loading) {
                noContentRoot.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                noContentRoot.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        if (selectedMedia != null) {
            galleryView.setSelectedMedia(selectedMedia);
        }
        return this.container;
    }

    /**
     * Texts come from the album config looked up by job id. A non-empty custom text wins;
     * otherwise the bundled string is used, so type 2 with no custom video text shows
     * media_sdk_album_empty_video. The method needs emptyText and emptyImage, so it works only
     * after onCreateView has built the panel.
     */
    public final void updateEmptyView() {
        SSZMediaAlbumConfig albumConfig = HashUtils.getAlbumConfig(config.getJobId());
        if (type == 2) {
            emptyText.setText(TextUtils.isEmpty(albumConfig.getAlbumEmptyVideoContent()) ? ResourceUtils.getString(StringIds.media_sdk_album_empty_video) : albumConfig.getAlbumEmptyVideoContent());
            emptyImage.setImageResource(DrawableIds.media_sdk_ic_empty_video);
        } else if (type == 1) {
            emptyText.setText(TextUtils.isEmpty(albumConfig.getAlbumEmptyPhotoContent()) ? ResourceUtils.getString(StringIds.media_sdk_album_empty_photo) : albumConfig.getAlbumEmptyPhotoContent());
            emptyImage.setImageResource(DrawableIds.media_sdk_ic_empty_photo);
        } else {
            emptyText.setText(TextUtils.isEmpty(albumConfig.getAlbumEmptyMediaContent()) ? ResourceUtils.getString(StringIds.media_sdk_album_empty_media) : albumConfig.getAlbumEmptyMediaContent());
            emptyImage.setImageResource(DrawableIds.media_sdk_ic_empty_photo);
        }
    }

    /**
     * Clears the gallery's relay and drops the view and callback references. container is nulled
     * only when galleryView was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (container != null) {
            if (galleryView != null) {
                galleryView.setGalleryImageSelectedListener(null);
                galleryView = null;
                container = null;
            }
        }

        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Saves nothing extra. After recreation only the arguments from newInstance remain, so
     * listener, mode, list and selection must be set again.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Host interface. In onItemDeselected and onItemPreview, position is the fragment's tab
     * position and the other int is the gallery's item index.
     */
    public interface PickCallback {
        boolean isPathSelectable(String path);

        int getPathIndex(String path);

        boolean isItemSelectable(MediaItem mediaItem);

        void onItemSelected(int pos, MediaItem mediaItem, List<MediaItem> selectedMedia);

        void onItemDeselected(int position, int i, MediaItem mediaItem);

        void onItemPreview(int position, int i, MediaItem mediaItem);

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        int getMaxSelectNum();

        String getTemplateId();

        int getTotalSelectCount();
    }

    public void setListener(PickCallback listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Refreshes a built view at once, passing the list to galleryView even when it is null. Unlike
     * onCreateView, it leaves noContentRoot and loadingView as they are.
     */
    public void setLocalMediaList(ArrayList<MediaItem> localMediaList) {
        this.localMediaList = localMediaList;
        if (galleryView != null) {
            galleryView.setLocalMediaList(this.localMediaList);
            if (this.localMediaList != null && this.localMediaList.size() > 0) {
                galleryView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            } else {
                galleryView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the list itself. With a built view the list is passed on even when it is null, a case
     * onCreateView would skip.
     */
    public void setSelectedMedia(List<MediaItem> selectedMedia) {
        this.selectedMedia = selectedMedia;
        if (galleryView != null) {
            galleryView.setSelectedMedia(selectedMedia);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (galleryView != null) {
            galleryView.setMode(mode);
        }
    }
}
