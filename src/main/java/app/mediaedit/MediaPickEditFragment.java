/*
 * Hosts a MediaPickEditView that previews a picked photo or video with background music,
 * configured from the fragment arguments. onCreateView reads the bottom-bar entity and UI size,
 * wires the editor and creates a looping AudioPlayer. applyMusic, applyMagicEffect and
 * applyTrimmer push later changes into both. onResume starts playback on the first resume or after
 * setPendingRestore, otherwise resumes timers and music, then registers for EventBus; onPause
 * unregisters and pauses. releaseEditView runs from onPause when the activity finishes and from
 * onDestroyView, guarded by viewDestroyed.
 */
package app.mediaedit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditView;

import app.sticker.StickerCompressManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.music.AudioPlayer;
import app.media4.AudioUtils;
import app.media4.MusicManager;

import app.events.DownloadMusicResultEvent;

public class MediaPickEditFragment extends Fragment {

    public static String TAG = "MediaPickEditFragment";
    public MediaEditBottomBarEntity bottomBarEntity;
    public MediaPickEditView editView;
    /**
     * Handed to the editor in onCreateView, so setMusicCallback must run before the view is
     * created; it also loads downloaded music.
     */
    public EditLayer musicCallback;
    /**
     * Reset to false for each newly created edit view.
     */
    public boolean viewDestroyed = false;
    /**
     * Stays false until the first onResume that has an edit view; it selects the start-playback
     * branch there.
     */
    public boolean hasResumed;
    /**
     * Makes the next onResume restart playback with restore instead of just resuming timers and
     * music.
     */
    public boolean pendingRestore;
    public int uiWidth, uiHeight;
    public AudioPlayer audioPlayer;

    public StickerCompressManager stickerCompressManager;

    public void applyMagicEffect(SSZMediaMagicEffectEntity magicEffectEntity) {
        if (editView != null) {
            editView.getEntity().setMagicEffectEntity(magicEffectEntity);
            // Restarts playback so the effect shows, then reapplies the music source and trim
            // position.
            editView.play();
            applyMusic();
        }
    }

    public void applyTrimmer(TrimmerHolder trimmerHolder) {
        if (trimmerHolder != null && trimmerHolder.trimmerEntity != null) {
            if (editView != null) {
                editView.setTrimmerEntity(trimmerHolder.trimmerEntity);
                editView.applyMagicEffect();
                applyMusic();
            }
        }
    }

    public void applyMusic() {
        // Callers here only reach this with editView set, which means onCreateView has already
        // created audioPlayer.
        if (bottomBarEntity != null && bottomBarEntity.getMusicInfo() != null) {

            MusicInfo musicInfo = bottomBarEntity.getMusicInfo();
            // Music is applied only to a video with a non-empty music path; photos skip it.
            if (!TextUtils.isEmpty(musicInfo.musicPath) && bottomBarEntity.getPictureType().startsWith("video")) {
                audioPlayer.setDataSource(musicInfo.musicPath);
                audioPlayer.setVolume(musicInfo.volume);
                // A negative trim start leaves the player position unchanged.
                if (musicInfo.getTrimStartTime() >= 0) {
                    audioPlayer.seekTo((int) musicInfo.getTrimStartTime());
                    audioPlayer.setPosition(musicInfo.getTrimStartTime());
                }
            }
        }
    }

    public void setPendingRestore() {
        pendingRestore = true;
    }

    public void refreshEditView() {
        editView.startPlayback(true);
    }

    public void setMusicCallback(EditLayer musicCallback) {
        this.musicCallback = musicCallback;
    }

    public void setStickerCompressManager(StickerCompressManager stickerCompressManager) {
        this.stickerCompressManager = stickerCompressManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments or a parceled entity, no editor is built and the default view is
        // returned instead.
        if (getArguments() != null) {
            bottomBarEntity = getArguments().getParcelable("EditBottomBarEntity");
            uiWidth = getArguments().getInt("key_uiWidth");
            uiHeight = getArguments().getInt("key_uiHeight");
            if (bottomBarEntity != null) {
                View view = inflater.inflate(LayoutIds.media_sdk_fragment_editpage, container, false);
                editView = view.findViewById(ViewIds.view_edit);
                viewDestroyed = false;

                editView.setUiWidth(uiWidth);
                editView.setUiHeight(uiHeight);

                editView.setJobId(bottomBarEntity.getJobId());
                editView.setMediaSource(bottomBarEntity.getPath(), bottomBarEntity.getCoverPath(),
                        bottomBarEntity.getPictureType(), false);
                editView.setMute(bottomBarEntity.isMute());
                editView.setDuration(bottomBarEntity.getDuration());
                editView.setTrimmerEntity(bottomBarEntity.getTrimmerEntity());
                editView.setEntity(bottomBarEntity);
                // The manager reaches the editor only if setStickerCompressManager ran before this
                // point.
                editView.setStickerCompressManager(stickerCompressManager);
                // A new player is made for each created view, under TAG.
                audioPlayer = MusicManager.getInstance().createAudioPlayer(TAG);
                audioPlayer.setLooping(true);
                editView.setupEditor(musicCallback);
                editView.setAudioPlayer(audioPlayer);
                return view;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Releases before the base class tears the view down; a release already done in onPause is
        // skipped.
        releaseEditView();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDownloadMusicResultEvent(DownloadMusicResultEvent event) {
        if (musicCallback != null) {
            // The duration is read from the downloaded file itself, not from the event.
            musicCallback.loadMusic(event.musicInfo, AudioUtils.getDuration(event.musicInfo.musicPath));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteChangeMessage(MuteChangeEvent event) {
        if (editView != null) {
            editView.setMute(event.muted);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register at the end of onResume, so bus events arrive only between resume
        // and pause.
        EventBus.getDefault().unregister(this);
        if (editView != null) {
            editView.pause();
            editView.cancelTimers();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        // When the activity is finishing, the editor is released now instead of in onDestroyView.
        if (getActivity().isFinishing()) {
            releaseEditView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editView != null) {
            if (hasResumed && !pendingRestore) { // 首次进入不会调
                // Existing timers are cancelled before the progress timer is started again.
                editView.prepareVideoSeek();
                editView.cancelTimers();
                editView.startProgressTimer();

                if (bottomBarEntity != null && bottomBarEntity.getMusicInfo() != null &&
                        !TextUtils.isEmpty(bottomBarEntity.getMusicInfo().musicPath)) {
                    audioPlayer.resume();
                }
            } else {
                hasResumed = true;
                // On the first resume pendingRestore is false; after setPendingRestore it passes
                // true, and clearing the flag sends later resumes to the branch above.
                editView.startPlayback(pendingRestore);
                pendingRestore = false;
                applyMusic();
            }
        }
        // Registered last, after playback state is set up.
        EventBus.getDefault().register(this);
    }

    /**
     * viewDestroyed is reset when a new edit view is created, so release runs at most once per edit view.
     */
    public final void releaseEditView() {
        if (!viewDestroyed && editView != null) {
            editView.release();
        }
        // Set even when there is no edit view, so later calls are skipped until onCreateView
        // clears it.
        viewDestroyed = true;
    }

    public EditLayer getEditLayer() {
        if (editView != null) {
            return editView.getEditLayer();
        }
        return null;
    }

    public EditSession extractEditLayer() {
        if (editView != null && editView.getEditLayer() != null) {
            EditLayer editLayer = editView.getEditLayer();
            // An empty layer yields null; only a layer with children is handed over.
            if (editLayer.getChildCount() > 0) {
                EditSession session = new EditSession();
                // bottomBarEntity is non-null here, since editView is only created when it is.
                session.setPath(bottomBarEntity.getPath());
                ViewGroup parent = (ViewGroup) editLayer.getParent();
                // An Android view can have only one parent, so the layer is detached here before
                // it can be added elsewhere.
                parent.removeView(editLayer);
                session.setEditLayer(editLayer);
                return session;
            }
        }
        return null;
    }

    public void onMusicInfoUpdated(MusicInfo musicInfo) {
    }
}
