/*
 * Shows one tab of remote music as a paged list in which the user can preview, trim or pick a
 * track. loadMusic fetches pages through MusicDownloader, using pageContext as a cursor, and
 * LoadMoreAdapter wraps MusicAdapter to ask for the next page. playingPosition marks the row that
 * owns playback, a download or a pick. Row taps update it and the MusicInfo flags and may start a
 * MusicHelper download, whose onProgress and onStateChanged callbacks then finish playback or the
 * pick. EventBus ChangeMusicEvent keeps other tabs in step, and onCreateView must run first
 * because it builds the views and helpers that every other method uses.
 */
package music.list;

import loadmore.LoadMoreAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.util.NetworkUtils;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.SSZNetWorkErrView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import album.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mediasdk.R;

import app.media4.MusicManager;

import event.ChooseMusicResultEvent;
import app.events.DownloadMusicResultEvent;
import event.ChangeMusicEvent;
import event.MusicTrimEvent;
import event.PageSelectedEvent;
import event.StopMusicEvent;
import event.TrimMusicEvent;

import app.music.AudioPlayer;
import app.music.MusicHelper;

import app.media3.Toasts;

import media.remote.MusicDownloader;

import app.callback.ApiCallback;

import ui.dialog.RingProgressDialog;

import app.delivery.core.util.ResourceUtils;

public class RemoteMusicFragment extends BaseFragment
  implements MusicHelper.MusicListener, MusicAdapter.MusicItemListener {
  /**
   * Indexes into getMusicList() are passed unchanged to loadMoreAdapter notifications, so list
   * index and adapter position are treated as the same.
   */
  public MusicAdapter musicAdapter;
  public MusicHelper musicHelper;
  public RecyclerView musicRecyclerView;
  /**
   * Index into the adapter list of the row that owns playback, a download or a pick; -1 means
   * none, and readers check isPlayingPositionValid before using it.
   */
  public int playingPosition = -1;
  public String tabId;
  /**
   * Stays null until a non-empty page has loaded; onResume registers it and onPause unregisters
   * it.
   */
  public BroadcastReceiver networkReceiver;
  public AudioPlayer audioPlayer;
  public LoadMoreAdapter loadMoreAdapter;
  public SSZMediaLoadingView loadingView;
  public SSZNetWorkErrView networkErrView;
  public LoadingFailedView loadingFailedView;
  /**
   * A value of 1 means the next request is the first page: it shows the full-screen loading view,
   * replaces the list and reports errors full screen. Each response with data adds one.
   */
  public int pageNumber = 1;
  public int indexNumber = 1;
  /**
   * Cursor sent with each request; empty for the first page and set back to empty when a response
   * has no data.
   */
  public String pageContext = "";
  /**
   * Stops a load-more callback and a retry from running two requests at once; both result branches
   * clear it.
   */
  public boolean isLoading = false;
  /**
   * Keeps the disconnect toast to once per fragment instance.
   */
  public boolean networkErrorShown;
  /**
   * Compared with PageSelectedEvent.pageIndex to tell when this tab becomes visible.
   */
  public int pagePosition;
  public LinearLayoutManager layoutManager;
  public MusicInfo lastSelectMusic;
  // True when the running download was started from the use button.
  public boolean pendingAutoPlay;
  public RingProgressDialog progressView;
  /**
   * Makes only the first onResume start the first page load.
   */
  public boolean isRequested = false;

  public SSZMediaGlobalConfig globalConfig;

  /**
   * The argument keys must match the ones onCreateView reads back.
   */
  public static Fragment newInstance(String tabId, SSZMediaGlobalConfig config, MusicInfo lastSelectMusic, int indexNumber, int pagePosition) {
    Fragment fragment = new RemoteMusicFragment();
    Bundle args = new Bundle();
    args.putString("tabId", tabId);
    args.putInt("indexNumber", indexNumber);
    args.putParcelable("globalConfig", config);
    args.putParcelable("lastSelectMusic", lastSelectMusic);
    args.putInt("pagePosition", pagePosition);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Mirrors a playback change from another tab in this list. First it stops the local playing row
   * if that row holds a different musicId. Then it copies isPlaying and trim params to the row
   * with the same id, and points playingPosition at that row only when its file is downloaded. If
   * no row matches, or autoDismissView is true, playingPosition ends at -1 even though the row was
   * updated. Example: row 3 holds the same id, is downloaded, and fromUser is true; row 3 gets
   * hasPlay true, but playingPosition becomes -1.
   */
  public final void updateMusicState(MusicInfo music, boolean autoDismissView) {
    boolean playingValid = isPlayingPositionValid();
    if (playingValid) {
      MusicInfo musicInfo = getPlayingMusic();
      if (!TextUtils.isEmpty(musicInfo.musicId) && !musicInfo.musicId.equals(music.musicId)) {
        if (musicInfo.isPlaying) {
          musicInfo.isPlaying = false;
          musicInfo.hasPlay = false;
          loadMoreAdapter.notifyItemChanged(playingPosition);
        }
      }
    }
    if (music != null) {
      boolean found = false;
      for (int i = 0; i < musicAdapter.getMusicList().size(); i++) {
        MusicInfo musicInfo = musicAdapter.getMusicList().get(i);
        if (!TextUtils.isEmpty(musicInfo.musicId) && musicInfo.musicId.equals(music.musicId)) {
          musicInfo.isPlaying = music.isPlaying;
          musicInfo.trimAudioParams = music.trimAudioParams;
          if (musicHelper.isDownloaded(musicInfo)) {
            musicInfo.hasPlay = true;
            playingPosition = i;
          } else {
            musicInfo.hasPlay = false;
            playingPosition = -1;
          }
          found = true;
          loadMoreAdapter.notifyItemChanged(i);
          break;
        }
      }
      if (!found || autoDismissView) {
        playingPosition = -1;
      }
    }
  }

  /**
   * Throws IndexOutOfBoundsException for -1 or a stale index, so callers check
   * isPlayingPositionValid first.
   */
  public final MusicInfo getPlayingMusic() {
    return musicAdapter.getMusicList().get(playingPosition);
  }

  /**
   * Hands the RecyclerView to the adapter to report visible rows; it runs after each page loads
   * and when this tab is selected.
   */
  public void attachRecyclerView() {
    if (musicAdapter != null && musicRecyclerView != null) {
      musicAdapter.reportVisibleItems(musicRecyclerView);
    }
  }

  /**
   * When the connection returns, rebinds only the visible rows whose cover failed, so their images
   * are requested again. When it drops, the toast shows only once because networkErrorShown is
   * never cleared.
   */
  public final void createNetworkReceiver() {
    networkReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkConnected()) {
          // findFirstVisibleItemPosition returns -1 when nothing is visible, which the i >= 0 test
          // stops. The upper bound is clipped to the list size. Example: rows 5 to 12 visible, 10
          // items, so i runs 5 to 9.
          for (int i = layoutManager.findFirstVisibleItemPosition(),
              l = Math.min(layoutManager.findLastVisibleItemPosition() + 1,
                  musicAdapter.getMusicList().size());
              i >= 0 && i < l; ++i) {
            if (!musicAdapter.getMusicList().get(i).loadCoverSuccessful) {
              musicAdapter.notifyItemChanged(i);
            }
          }
        } else {
          if (!networkErrorShown) {
            networkErrorShown = true;
            Toasts.showLongRes(getActivity(),
                R.string.media_sdk_toast_network_error);
          }
        }
      }
    };
  }

  /**
   * Builds the pieces in dependency order: MusicHelper before the adapter that takes it, then the
   * LoadMoreAdapter wrapper before it is set on the RecyclerView.
   */
  public final void initViews(View itemView) {
    loadingView = itemView.findViewById(R.id.middle_loading);
    loadingView.setEnabledLoadingTip(false);
    loadingFailedView = itemView.findViewById(R.id.loading_failed_view);
    networkErrView = itemView.findViewById(R.id.network_err_view);
    musicRecyclerView = itemView.findViewById(R.id.rv_music);
    musicHelper = new MusicHelper(getActivity());
    musicHelper.setListener(this);
    musicAdapter = new MusicAdapter(magicTracker, musicHelper, indexNumber);
    musicAdapter.setListener(this);
    musicAdapter.setMinDuration(globalConfig.getCameraConfig().getMinDuration());
    layoutManager = new LinearLayoutManager(getActivity());
    musicRecyclerView.setLayoutManager(layoutManager);
    loadMoreAdapter = new LoadMoreAdapter(musicAdapter);
    musicRecyclerView.setAdapter(loadMoreAdapter);
    // Turning off change animations lets the many notifyItemChanged calls redraw rows in place
    // instead of cross-fading them.
    if (musicRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) musicRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    OverScrollDecoratorHelper.setUpOverScroll(musicRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL).setOverScrollStateListener(new IOverScrollStateListener() {
      @Override
      public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
      }
    });
    audioPlayer = MusicManager.getInstance().createAudioPlayer("SSZMusicChooseActivity");
    loadMoreAdapter.setCallback(new LoadMoreAdapter.LoadMoreCallback() {
      @Override
      public void onLoadMore() {
        loadMusic();
      }

      // State 0 resumes cover loads under the shared Picasso tag, and any other state pauses them.
      @Override
      public void onStateChanged(int newState) {
        if (getActivity() != null) {
          if (newState == 0) {
            SSZMediaPicasso.with(getActivity()).resumeTag("media_sdk_photo_tag");
          } else {
            SSZMediaPicasso.with(getActivity()).pauseTag("media_sdk_photo_tag");
          }
        }
      }
    });
    loadingFailedView.setLoadingFailedCallback(new LoadingFailedView.LoadingFailedCallback() {
      @Override
      public void onRetry() {
        // Resetting to page 1 makes the retry replace the list and use the full-screen loading and
        // error views again.
        pageNumber = 1;
        loadMusic();
        magicTracker.trackRetry(globalConfig.getJobId(), "loading_failed",
            indexNumber);
      }
    });
    networkErrView.setRetryCallback(new SSZNetWorkErrView.RetryCallback() {
      @Override
      public void onRetry() {
        magicTracker.trackRetry(globalConfig.getJobId(), "network_error",
            indexNumber);
        pageNumber = 1;
        loadMusic();
      }
    });
    progressView = new RingProgressDialog(getActivity());
  }

  /**
   * False for -1 and for an index left over after a shorter first page replaced the list.
   */
  public final boolean isPlayingPositionValid() {
    return playingPosition >= 0 && playingPosition < musicAdapter.getMusicList().size();
  }

  /**
   * Does nothing until a page has loaded and the receiver exists, so the first onResume skips it
   * and loadMusic registers it after the first non-empty result.
   */
  public final void registerNetworkReceiver() {
    if (getActivity() != null && !musicAdapter.getMusicList().isEmpty() && networkReceiver != null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      getActivity().registerReceiver(networkReceiver, filter);
    }
  }

  /**
   * Works in two phases. If a row already owns playback and it is the tapped row, the player
   * pauses or resumes, isPlaying flips, a ChangeMusicEvent is posted and the method returns. If it
   * is a different row, that row is stopped. The tapped row then becomes the owner. With play true
   * it plays a downloaded file from its trim start or starts a download, and with play false it
   * pauses.
   */
  @Override
  public void onPlayToggled(boolean play, MusicInfo musicInfo, int position) {
    if (isPlayingPositionValid()) {
      MusicInfo playingMusic = getPlayingMusic();
      if (playingPosition == position) {
        if (playingMusic.isPlaying) {
          if (audioPlayer != null) {
            audioPlayer.pause();
          }
        } else {
          // Resuming needs both an earlier start (hasPlay) and the file still on disk; if the file
          // is gone, a toast shows and isPlaying is not flipped.
          if (playingMusic.hasPlay) {
            if (audioPlayer != null && musicHelper.isDownloaded(musicInfo)) {
              audioPlayer.resume();
            } else {
              if (!musicHelper.isDownloaded(musicInfo)) {
                Toasts.showLongRes(getActivity(), R.string.media_sdk_music_doc_invalid);
                return;
              }
            }
          }
        }
        // Offline with no local file, the toggle is refused before isPlaying changes.
        if (!NetworkUtils.isNetworkConnected() && !musicHelper.isDownloaded(musicInfo)) {
          Toasts.showLongRes(getActivity(), R.string.media_sdk_toast_network_error);
          return;
        }
        playingMusic.isPlaying = !playingMusic.isPlaying;
      } else {
        playingMusic.isPlaying = false;
        playingMusic.loading = false;
        if (audioPlayer != null) {
          audioPlayer.pause();
        }
      }
      loadMoreAdapter.notifyItemChanged(playingPosition);
      if (playingPosition == position) {
        EventBus.getDefault().post(new ChangeMusicEvent(playingMusic, tabId, false));
        return;
      }
    }
    // Ownership moves before the download and network checks, so an offline failure below still
    // leaves playingPosition on this row.
    playingPosition = position;
    if (play) {
      if (musicHelper.isDownloaded(musicInfo)) {
        musicInfo.state = 4;
        musicInfo.isPlaying = true;
        musicInfo.musicPath = musicHelper.getMusicPath(musicInfo);
        if (audioPlayer != null) {
          if (isPlayingPositionValid()) {
            audioPlayer.setDataSource(musicInfo.musicPath);
            musicInfo.hasPlay = true;
            TrimAudioParams trimAudioParams = getPlayingMusic().trimAudioParams;
            if (trimAudioParams != null) {
              // Starts playback at the start of the trimmed range, cast from the TrimAudioParams
              // value to int.
              audioPlayer.seekTo((int) trimAudioParams.getSelectionStart());
            }
          }
        }
      } else {
        if (NetworkUtils.isNetworkConnected()) {
          // False means that when the download finishes, onStateChanged plays the track instead of
          // picking it.
          pendingAutoPlay = false;
          musicInfo.state = (1);
          musicInfo.isPlaying = false;
          musicInfo.loading = true;
          musicHelper.startDownload(musicInfo, position);
        } else {
          Toasts.showLongRes(getActivity(), R.string.media_sdk_toast_network_error);
        }
      }
    } else {
      if (audioPlayer != null && audioPlayer.isPlaying()) {
        audioPlayer.pause();
      }
      musicInfo.isPlaying = false;
    }
    loadMoreAdapter.notifyItemChanged(position);
    // fromUser is false, so receiving tabs do not clear their own playingPosition for the matching
    // row.
    EventBus.getDefault().post(new ChangeMusicEvent(musicInfo, tabId, false));
  }

  /**
   * Loads the next page. On success it syncs the last selection into the rows, then sets or
   * appends them, increments pageNumber, stores the cursor and hasMore, and creates the network
   * receiver on the first non-empty list. Example: the first success replaces the list and moves
   * pageNumber from 1 to 2, so the next call appends.
   */
  public final void loadMusic() {
    if (isLoading) {
      return;
    }
    isLoading = true;
    if (pageNumber == 1) {
      showLoading();
    }
    MusicDownloader.downloadMusic(tabId, pageContext, new ApiCallback() {
      @Override
      public void onSuccess(Object result, String requestId) {
        // pageNumber is read when the response arrives, and only the first page used the
        // full-screen loading view.
        if (pageNumber == 1) {
          hideLoading();
        }
        SSZMusicResponse response = (SSZMusicResponse) result;
        if (response != null && response.data != null) {
          syncLastSelectMusic(response.data.list);
          if (pageNumber == 1) {
            musicAdapter.setMusicList(response.data.list);
          } else {
            musicAdapter.appendMusic(response.data.list);
          }
          pageNumber++;
          // Without page info, load-more is switched off instead of guessing whether more pages
          // exist.
          if (response.data.page != null && response.data.list != null) {
            pageContext = response.data.page.pageContext;
            loadMoreAdapter.setLoadingState(response.data.page.hasMore);
          } else {
            loadMoreAdapter.setLoadingState(false);
          }
          attachRecyclerView();
        } else {
          // pageNumber is not incremented here, so the next call is still treated as the same
          // page.
          pageContext = "";
        }
        if (networkReceiver == null && !musicAdapter.getMusicList().isEmpty()) {
          createNetworkReceiver();
          registerNetworkReceiver();
        }
        isLoading = false;
      }

      @Override
      public void onError(int errCode, String errMsg) {
        // First-page errors show a full-screen view chosen by current connectivity; later-page
        // errors mark the footer failed and show a toast, leaving the loaded rows visible.
        if (pageNumber == 1) {
          hideLoading();
          if (NetworkUtils.isNetworkConnected()) {
            magicTracker.trackError(globalConfig.getJobId(),
                "loading_failed", indexNumber);
            loadingFailedView.setVisibility(View.VISIBLE);
          } else {
            networkErrView.setVisibility(View.VISIBLE);
            magicTracker.trackError(globalConfig.getJobId(),
                "network_error", indexNumber);
          }
        } else {
          loadMoreAdapter.showFailed();
          Toasts.showLongRes(getActivity(), R.string.media_sdk_music_loading_failed);
        }
        isLoading = false;
      }
    });
  }

  public final void hideLoading() {
    loadingFailedView.setVisibility(View.GONE);
    networkErrView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
  }

  /**
   * Stops whatever row is playing, then rejects tracks shorter than the camera minimum. duration
   * is multiplied by 1000 and compared with the minimum, whose seconds value goes into the toast.
   * Example: duration 3 and a minimum of 5000 gives 3000 < 5000, so the toast shows 5 and
   * ownership is cleared.
   */
  @Override
  public void onUseClicked(MusicInfo musicInfo, int position) {
    if (isPlayingPositionValid()) {
      getPlayingMusic().isPlaying = false;
      getPlayingMusic().loading = false;
      if (audioPlayer != null) {
        audioPlayer.pause();
      }
      loadMoreAdapter.notifyItemChanged(playingPosition);
    }
    if (musicInfo.duration * 1000 < globalConfig.getCameraConfig().getMinDuration()) {
      Toasts.showLong(getActivity(),
          ResourceUtils.formatString(R.string.media_sdk_toast_music_shorttime,
              TimeUnit.MILLISECONDS.toSeconds(globalConfig.getCameraConfig().getMinDuration())));
      playingPosition = -1;
      return;
    }
    playingPosition = position;
    // A downloaded track is picked at once. Otherwise the download starts with pendingAutoPlay
    // true and the progress dialog showing, and onStateChanged posts the pick when the download
    // finishes.
    if (musicHelper.isDownloaded(musicInfo)) {
      musicInfo.state = (4);
      musicInfo.musicPath = musicHelper.getMusicPath(musicInfo);
      postMusicEvent(musicInfo);
    } else {
      if (NetworkUtils.isNetworkConnected()) {
        pendingAutoPlay = true;
        musicInfo.state = (1);
        musicInfo.loading = false;
        musicInfo.isPlaying = false;
        musicHelper.startDownload(musicInfo, position);
        progressView.show();
      } else {
        Toasts.showLongRes(getActivity(), R.string.media_sdk_toast_network_error);
      }
    }
    loadMoreAdapter.notifyItemChanged(position);
  }

  public void postMusicEvent(MusicInfo musicInfo) {
    EventBus.getDefault().post(new ChooseMusicResultEvent(musicInfo));
  }

  /**
   * Before rows are shown, copies loading, trim params and isPlaying from lastSelectMusic to the
   * first row with the same id, so the earlier choice shows its state.
   */
  public final void syncLastSelectMusic(ArrayList<MusicInfo> tabList) {
    if (lastSelectMusic != null && tabList != null && !tabList.isEmpty()) {
      for (MusicInfo musicInfo : tabList) {
        if (!TextUtils.isEmpty(lastSelectMusic.musicId) && lastSelectMusic.musicId.equals(musicInfo.musicId)) {
          musicInfo.loading = lastSelectMusic.loading;
          musicInfo.trimAudioParams = lastSelectMusic.trimAudioParams;
          musicInfo.isPlaying = lastSelectMusic.isPlaying;
          break;
        }
      }
    }
  }

  /**
   * The reverse of syncLastSelectMusic: keeps lastSelectMusic current with changes from other
   * tabs, so pages loaded later carry the latest trim and play state.
   */
  public final void syncLastSelectState(MusicInfo musicInfo) {
    if (lastSelectMusic != null && musicInfo != null) {
      if (!TextUtils.isEmpty(lastSelectMusic.musicId) && lastSelectMusic.musicId.equals(musicInfo.musicId)) {
        lastSelectMusic.loading = musicInfo.loading;
        lastSelectMusic.trimAudioParams = musicInfo.trimAudioParams;
        lastSelectMusic.isPlaying = musicInfo.isPlaying;
      }
    }
  }

  /**
   * Clears the owning row when playback finishes, so its play indicator resets and the next tap
   * starts fresh.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAudioPlayCompletedEvent(StopMusicEvent event) {
    if (isPlayingPositionValid()) {
      getPlayingMusic().isPlaying = false;
      getPlayingMusic().hasPlay = false;
      loadMoreAdapter.notifyItemChanged(playingPosition);
      playingPosition = -1;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeMusicEvent(ChangeMusicEvent event) {
    // Events this tab posted carry its own tabId and are ignored, so a change is not applied
    // twice.
    if (tabId.equals(event.tabId)) {
      return;
    }
    MusicInfo musicInfo = event.info;
    syncLastSelectState(musicInfo);
    updateMusicState(musicInfo, event.fromUser);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // With no arguments, tabId and globalConfig stay null, and later code reads both.
    if (getArguments() != null) {
      tabId = getArguments().getString("tabId");
      globalConfig = getArguments().getParcelable("globalConfig");
      lastSelectMusic = getArguments().getParcelable("lastSelectMusic");
      indexNumber = getArguments().getInt("indexNumber", 1);
      pagePosition = getArguments().getInt("pagePosition", 0);
    }
    View itemView = inflater.inflate(R.layout.media_sdk_remote_music, container, false);
    initViews(itemView);
    // The check avoids double registration if the view is created again for the same instance,
    // since unregistering happens only in onDestroy.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return itemView;
  }

  @Override
  public void onDestroy() {
    // Releases the helper before unregistering, so its listener callbacks stop along with event
    // delivery.
    musicHelper.release();
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPageSelectedEvent(PageSelectedEvent event) {
    if (event.pageIndex == pagePosition) {
      attachRecyclerView();
    }
  }

  /**
   * Cancels pending cover loads and drops the network receiver while the page is not in the
   * foreground; onResume registers it again.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (getActivity() != null) {
      SSZMediaPicasso.with(getActivity()).cancelTag("media_sdk_photo_tag");
      if (networkReceiver != null) {
        getActivity().unregisterReceiver(networkReceiver);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registers before the first load; on the first resume this does nothing because the list is
    // still empty.
    registerNetworkReceiver();
    if (!isRequested) {
      isRequested = true;
      loadMusic();
    }
  }

  /**
   * Finds the row whose id matches the event, makes it the owner and starts its download again.
   * pendingAutoPlay keeps the value set by the last download start, which decides whether
   * completion plays or picks.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRetryDownloadEvent(TrimMusicEvent event) {
    int foundIndex = -1;
    for (int i = 0; i < musicAdapter.getMusicList().size(); i++) {
      MusicInfo musicInfo = musicAdapter.getMusicList().get(i);
      if (!TextUtils.isEmpty(musicInfo.musicId) && musicInfo.musicId.equals(event.info.musicId)) {
        foundIndex = i;
        playingPosition = i;
        break;
      }
    }
    if (foundIndex != -1) {
      musicHelper.startDownload(event.info, foundIndex);
    }
  }

  public void onLoadStart() {
  }

  @Override
  public void onMusicLoaded(SSZMusicResponse.MusicItem musicInfo) {
  }

  /**
   * Only the owning row's download drives the dialog, and only while it shows, which happens only
   * after the use button. Example: 512 of 2048 bytes gives 512 * 100.0 / 2048 = 25.
   */
  @Override
  public void onProgress(long progress, long total, int position) {
    if (position == playingPosition && progressView.isShowing()) {
      progressView.setProgress((int) (progress * 100.0f / total));
    }
  }

  /**
   * Stores each reported state on its row, and state values 6 and 4 clear the loading spinner. For
   * the owning row it refreshes musicPath. Value 4 finishes the action, and value 6 clears
   * ownership, posts the result and closes the dialog.
   */
  @Override
  public void onStateChanged(int state, int position) {
    if (position < musicAdapter.getMusicList().size()) {
      musicAdapter.getMusicList().get(position).state = state;
      if (state == 6 || state == 4) {
        musicAdapter.getMusicList().get(position).loading = false;
      }
      loadMoreAdapter.notifyItemChanged(position);
    }
    if (position == playingPosition && isPlayingPositionValid()) {
      MusicInfo playingMusic = getPlayingMusic();
      if (!pendingAutoPlay) {
        playingMusic.state = state;
      }
      playingMusic.musicPath = musicHelper.getMusicPath(playingMusic);
      if (state == 4) {
        // The follow-up is posted to the RecyclerView's queue, so it runs on the main thread after
        // this callback returns. Depending on pendingAutoPlay, it either picks the track or plays
        // it from the trim start.
        musicRecyclerView.post(() -> {
          progressView.dismiss();
          if (pendingAutoPlay) {
            postMusicEvent(playingMusic);
          } else {
            playingMusic.isPlaying = true;
            if (audioPlayer != null) {
              audioPlayer.setDataSource(playingMusic.musicPath);
              TrimAudioParams trimAudioParams = playingMusic.trimAudioParams;
              if (trimAudioParams != null) {
                audioPlayer.seekTo((int) trimAudioParams.getSelectionStart());
              }
            }
            loadMoreAdapter.notifyItemChanged(position);
            updateMusicState(playingMusic, false);
          }
        });
        // This event is posted right away, before the queued block above has run.
        EventBus.getDefault().post(new DownloadMusicResultEvent(playingMusic));
      } else {
        if (state == 6) {
          playingPosition = -1;
          EventBus.getDefault().post(new DownloadMusicResultEvent(playingMusic));
          if (progressView.isShowing())
          progressView.dismiss();
        }
      }
    }
  }

  @Override
  public void onError(int code, String message) {
  }

  /**
   * Pauses a different row that is playing, makes the tapped row the owner, then starts its
   * download if needed, or sets state 6 when offline. MusicTrimEvent is posted with the row
   * whether or not the file is ready yet.
   */
  @Override
  public void onTrimClicked(MusicInfo musicInfo, int position) {
    if (isPlayingPositionValid()) {
      MusicInfo playingMusic = getPlayingMusic();
      if (playingPosition != position && playingMusic.isPlaying) {
        if (audioPlayer != null) {
          audioPlayer.pause();
        }
        playingMusic.isPlaying = false;
      }
      loadMoreAdapter.notifyItemChanged(playingPosition);
    }
    playingPosition = position;
    if (musicHelper.isDownloaded(musicInfo)) {
      musicInfo.state = (4);
      musicInfo.musicPath = musicHelper.getMusicPath(musicInfo);
    } else {
      if (NetworkUtils.isNetworkConnected()) {
        pendingAutoPlay = false;
        musicInfo.state = (1);
        musicInfo.isPlaying = false;
        musicInfo.loading = false;
        musicHelper.startDownload(musicInfo, position);
      } else {
        musicInfo.state = 6;
        Toasts.showLongRes(getActivity(), R.string.media_sdk_toast_network_error);
      }
    }
    EventBus.getDefault().post(new MusicTrimEvent(musicInfo));
  }

  /**
   * Hides both error views first, so a retry after an error shows only the spinner.
   */
  public final void showLoading() {
    loadingFailedView.setVisibility(View.GONE);
    networkErrView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
  }
}
