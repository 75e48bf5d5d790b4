/*
 * Shows one template's preview video inside a parent templates screen. newInstance stores the
 * model in the arguments bundle. onCreateView reads it back, inflates the layout and, when a model
 * is present, loads the cover, video path and a callback into the player view. Lifecycle hooks
 * drive the player: onResume attaches the shared MediaJob and resumes while needsNetworkCheck is
 * true, onPause pauses and onDestroyView stops. The tap callback and the public resume, pause and
 * mute methods share the same flag and connectivity toasts.
 */
package template.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.data.TemplateResponse;
import com.dalveren.sz.mediasdk.ui.fragment.SSZTemplatesFragment;
import com.dalveren.sz.mediasdk.util.NetworkUtils;
import com.dalveren.sz.mediasdk.widget.template.SSZExoPlayerWrapperView;

import app.media3.Toasts;
import app.ui.SessionToken;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.media4.PageTrackerManager;

import mediaplayer.MediaJob;

public class TemplatePlayFragment extends Fragment {
    public TemplateResponse.TemplatesModel templateModel;
    public SSZExoPlayerWrapperView playerView;
    /**
     * Starts true so the first onResume calls resumePlayback. onPauseChanged sets it to the
     * opposite of isPaused, so it is false while the video is paused.
     */
    public boolean needsNetworkCheck = true;

    public static TemplatePlayFragment newInstance(TemplateResponse.TemplatesModel templatesModel) {
        TemplatePlayFragment fragment = new TemplatePlayFragment();
        final Bundle bundle = new Bundle();
        // This key must match the one read back in onCreateView.
        bundle.putParcelable("SSZTemplatePlayFragment", templatesModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void applyPlayerConfig() {
        if (playerView != null) {
            // Takes the MediaJob registered under the parent screen's tag from the
            // PageTrackerManager singleton. It runs on every onResume before any resume, and is
            // skipped while playerView is null.
            MediaJob mediaJob = PageTrackerManager.getInstance().getMediaJob(SSZTemplatesFragment.TAG);
            playerView.setPlayer(mediaJob);
        }
    }

    public void resumePlayback() {
        // Offline: show a toast and return, leaving needsNetworkCheck as it was. On mobile data
        // the video resumes and a no-Wi-Fi toast follows; on Wi-Fi it resumes without a toast.
        if (!NetworkUtils.isNetworkConnected()) {
            toastNetworkError();
            return;
        }
        if (playerView != null) {
            playerView.resume();
            if (!NetworkUtils.isWifiConnected()) {
                Toasts.showNoWifiToast(getActivity());
            }
        }
        needsNetworkCheck = true;
    }

    public void pausePlayback() {
        if (playerView != null) {
            playerView.resetPlayer();
        }
        // Setting the flag means the next onResume resumes the video again.
        needsNetworkCheck = true;
    }

    public final void toastNetworkError() {
        // Connectivity is checked again here, so a caller on a connected network gets no toast.
        if (!NetworkUtils.isNetworkConnected()) {
            Toasts.showShortRes(getActivity(), StringIds.media_sdk_toast_network_error);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            templateModel = getArguments().getParcelable("SSZTemplatePlayFragment");
        }
        final View view = inflater.inflate(LayoutIds.media_sdk_fragment_template_play,
                container, false);
        playerView = view.findViewById(ViewIds.video_view);
        if (templateModel != null) {
            playerView.loadCoverImage(templateModel.getImageUrl());
            playerView.setVideoPath(templateModel.getVideoUrl());
            playerView.setStartPlayWithCache(true);
            playerView.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {
                @Override
                public boolean shouldInterceptTap() {
                    // Traced cases: on Wi-Fi there is no toast and the method returns false. On
                    // mobile data the no-Wi-Fi toast shows and it returns false. Offline, the
                    // network-error toast shows, the player is marked unavailable and it returns
                    // true to intercept the tap.
                    boolean hasNetwork = NetworkUtils.isNetworkConnected();
                    if (hasNetwork && !NetworkUtils.isWifiConnected()) {
                        Toasts.showNoWifiToast(getActivity());
                    } else {
                        toastNetworkError();
                    }
                    if (!hasNetwork) {
                        playerView.onNetworkUnavailable();
                    }
                    return !hasNetwork;
                }

                @Override
                public void onPlaybackError() {
                    toastNetworkError();
                }

                @Override
                public void onPauseChanged(boolean isPaused) {
                    // Each pause change also asks a parent SSZTemplatesFragment to report
                    // exposure; any other parent is ignored.
                    needsNetworkCheck = !isPaused;
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof SSZTemplatesFragment) {
                        ((SSZTemplatesFragment) parentFragment).reportExposure();
                    }
                }

                @Override
                public void onBufferStart(SessionToken token, int what, Bundle extras) {

                }

                @Override
                public void onBufferEnd(SessionToken token, int what, Bundle extras) {

                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (playerView != null) {
            // Stops playback before the superclass tears down the view.
            playerView.stop();
        }
        super.onDestroyView();
    }

    public void setMuted(boolean muted) {
        if (playerView != null) {
            // The muted flag only toggles click suppression on the player; the call does nothing
            // until onCreateView has set playerView.
            playerView.setClickSuppressed(muted);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            playerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyPlayerConfig();
        if (needsNetworkCheck) {
            resumePlayback();
        }
    }
}
