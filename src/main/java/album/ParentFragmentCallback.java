package album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;

import callback.MediaTakeCallback;
import capture.CaptureListener;
import media.MediaItem;
import media.MediaTypeUtils;
import vn.foody.delivery.R;

/**
 * The media screen's camera page (page 0 of SSZMediaActivity). It hosts the capture pages under
 * its mode tabs, keeps the camera's state for the screen (0 while the camera shows, -1 while the
 * editor or the album covers it), and hands the capture page's results on to the screen's
 * CaptureListener. Modes are the camera config's media types: 1 photo, 2 video.
 */
public class ParentFragmentCallback extends Fragment implements MediaTakeCallback {

    public interface TabChangeListener {
        void onTabChanged(int type, boolean fromHeader, boolean selected);
    }

    public SSZMediaGlobalConfig globalConfig;
    public CaptureListener captureListener;
    public TabChangeListener tabChangeListener;
    public FrameLayout pageContainer;
    public AdaptRegion adaptRegion;
    public MediaItem latestMediaItem;
    public int cameraState = 0;
    public int currentMode = MediaTypeUtils.TYPE_PHOTO;
    public boolean cameraEnabled = true;
    public boolean cameraRunning;
    public boolean previewShown;
    public boolean tabVisible = true;
    public boolean tabShown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            globalConfig = getArguments().getParcelable("media_sdk_param");
        }
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        // The page opens on the configured mode when the camera type allows it, else on the one
        // mode the type allows.
        SSZMediaCameraConfig cameraConfig = globalConfig.getCameraConfig();
        int cameraType = cameraConfig.getCameraType();
        boolean video = cameraConfig.getCameraSelectedMode() == MediaTypeUtils.TYPE_VIDEO
                ? MediaTypeUtils.supportsVideo(cameraType) : !MediaTypeUtils.supportsPhoto(cameraType);
        currentMode = video ? MediaTypeUtils.TYPE_VIDEO : MediaTypeUtils.TYPE_PHOTO;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        pageContainer = new FrameLayout(inflater.getContext());
        pageContainer.setId(R.id.media_sdk_take_page_container);
        if (adaptRegion != null) {
            applyAdaptRegion(adaptRegion);
        }
        return pageContainer;
    }

    /** The capture page, which takes the photos and videos, fills the container. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SSZMediaTakeFragment takePage = getTakePage();
        if (takePage == null) {
            takePage = SSZMediaTakeFragment.newInstance(globalConfig);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.media_sdk_take_page_container, takePage).commitNow();
        }
        takePage.setTakeCallback(this);
    }

    /** The page opens on its current mode's tab, which has the capture page ask for the camera. */
    @Override
    public void onResume() {
        super.onResume();
        if (!tabShown && tabChangeListener != null) {
            tabShown = true;
            tabChangeListener.onTabChanged(currentMode, false, true);
        }
    }

    public SSZMediaTakeFragment getTakePage() {
        Fragment page = getChildFragmentManager().findFragmentById(R.id.media_sdk_take_page_container);
        return page instanceof SSZMediaTakeFragment ? (SSZMediaTakeFragment) page : null;
    }

    @Override
    public void onDestroyView() {
        pageContainer = null;
        super.onDestroyView();
    }

    public void setCaptureListener(CaptureListener listener) {
        captureListener = listener;
    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    /** The mode tabs hide while a capture is under way or a tool panel is open. */
    public void setTabVisible(boolean visible) {
        tabVisible = visible;
    }

    public boolean isVideoMode() {
        return currentMode == MediaTypeUtils.TYPE_VIDEO;
    }

    public String getCaptureType() {
        return isVideoMode() ? "video" : "photo";
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public String getCurrentSource() {
        return getCaptureType();
    }

    /** The tools the camera page used for a capture of the given media type. */
    public SSZMediaPageToolUsage getCameraInfo(int mediaType) {
        SSZMediaPageToolUsage usage = new SSZMediaPageToolUsage();
        usage.setMediaType(mediaType);
        return usage;
    }

    public void setCameraState(int state) {
        cameraState = state;
    }

    public void setCameraEnabled(boolean enabled) {
        cameraEnabled = enabled;
    }

    public void startPreview() {
        cameraRunning = cameraState == 0;
        previewShown = false;
    }

    /** The last frame stays shown while the screen switches to the editor. */
    public void showPreview() {
        previewShown = true;
    }

    public void pausePreview() {
        previewShown = false;
    }

    public void resumeCamera() {
        cameraRunning = cameraState == 0;
    }

    public void stopCamera() {
        cameraRunning = false;
    }

    /** The newest album item, shown on the page's album entry. */
    public void addMediaItem(MediaItem item) {
        latestMediaItem = item;
        SSZMediaTakeFragment takePage = getTakePage();
        if (takePage != null) {
            takePage.setGalleryPath(item);
        }
    }

    public void setAdaptRegion(AdaptRegion region) {
        adaptRegion = region;
    }

    public void applyAdaptRegion(AdaptRegion region) {
        adaptRegion = region;
        if (pageContainer != null && region != null) {
            // The pages sit below the region's top, which the screen keeps clear for its close
            // button and the status bar.
            pageContainer.setPadding(0, region.getMarginTop(), 0, 0);
        }
        // The capture page places its tools (gallery, shutter, switch) by the region too.
        SSZMediaTakeFragment takePage = getTakePage();
        if (takePage != null && region != null) {
            takePage.applyAdaptRegion(region);
        }
    }

    /** A template was picked: its album screen covers the camera, which stops meanwhile. */
    public void onTemplateChanged() {
        stopCamera();
    }

    /** True when the page used the back press itself. */
    public boolean onBackPressed() {
        SSZMediaTakeFragment takePage = getTakePage();
        return takePage != null && takePage.onBackPressed();
    }

    @Override
    public void onPhotoTaken(String path) {
        if (captureListener != null) {
            captureListener.onImageCaptured(path);
        }
    }

    @Override
    public void onVideoTaken(String path, boolean shouldDelete) {
        if (captureListener != null) {
            captureListener.onVideoRecorded(path, shouldDelete);
        }
    }

    @Override
    public void onGalleryClick() {
        if (captureListener != null) {
            captureListener.onSwitchToAlbum();
        }
    }
}
