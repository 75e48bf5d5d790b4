/*
 * Shows a horizontal music picker that loads a track list, lets the user select, download and trim
 * a track, and reports each change outward. The constructor builds the views, adapter and
 * listeners, but initMusicLoader must run before anything that touches musicRepository; it creates
 * the MusicHelper and fetches the "hot" category. Results come back through MusicLoadListener, and
 * item taps arrive through MusicItemListener. The adapter's selected and playing positions,
 * remoteMusic and selectedMusic are the shared state, and each change goes to the callback, the
 * event bus and the tracker.
 */
package app.music.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import music.ChooseMusicEvent;
import app.events.DownloadMusicResultEvent;
import app.media3.AppConfig;
import app.media3.Toasts;
import app.media4.AudioUtils;
import app.music.MusicHelper;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import tracking.ControllerFactory;
import tracking.MagicTracker;
import app.delivery.core.util.ResourceUtils;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.trim.view.LoadingView;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class MusicPanelView2 extends RelativeLayout {

    public Context context;

    /**
     * 截取音乐
     */
    public ImageView trimmerView;

    /**
     * 音乐列表
     */
    public RecyclerView musicList;

    /**
     * 加载动画  点点
     */
    public LoadingView loadingView;

    public FrameLayout containerView;

    /**
     * 音乐加载失败视图
     */
    public LoadingFailedView loadingFailedView;

    /**
     * 标题视图  音乐库
     */
    public TextView titleView;

    /**
     * Null until initMusicLoader runs. refreshMusicList replaces it with a fresh copy of
     * remoteMusic, so the adapter's list is a separate list from remoteMusic.
     */
    public List<MusicInfo> displayedMusic;// 当前展示的音乐列表

    public MusicAdapter adapter;

    /**
     * Category key passed to every fetchMusic call; nothing in this class changes it from "hot".
     */
    public String category = "hot";

    public MusicHelper musicRepository;

    public MusicInfo selectedMusic;

    /**
     * Updated only in hidePanel, where it keeps its earlier value if no music is selected at that
     * moment.
     */
    public MusicInfo lastSelectedMusic;

    /**
     * 是否是第一次选中音乐
     */
    public boolean isFirstSelection = true;

    /**
     * The same list object as the loaded response's list, with a header item inserted at index 0,
     * so real tracks start at index 1.
     */
    public List<MusicInfo> remoteMusic;

    public String jobId;

    /**
     * Sent with every tracker report, alongside jobId.
     */
    public int pageIndex;

    /**
     * Token passed to SSZMediaPicasso pauseTag and resumeTag in the scroll listener; only its
     * identity matters.
     */
    public Object picassoTag = new Object();

    public MusicLibPanelViewCallback callback;

    public MagicTracker tracker;

    /**
     * Set once the list arrives. Until then showPanel skips the panel-shown report, because
     * applyRemoteMusicList sends that report itself on load.
     */
    public boolean hasLoadedRemote = false;

    public MusicPanelView2(Context context) {
        this(context, null);
    }

    public MusicPanelView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs here, so the views, adapter and tracker exist as soon as construction ends;
     * musicRepository and displayedMusic stay null until initMusicLoader.
     */
    public MusicPanelView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Requests the current category with an empty second argument; the answer comes back through
     * MusicLoadListener.
     */
    private void getData() {
        musicRepository.fetchMusic(category, "");
    }

    /**
     * 设置音乐列表视图
     */
    public final void setupMusicList() {
        // Builds a horizontal, non-reversed list. setHasFixedSize lets RecyclerView skip relaying
        // out itself when items change, and five off-screen item views are kept for quick reuse.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        musicList.setLayoutManager(layoutManager);
        musicList.setHasFixedSize(true);
        musicList.setItemViewCacheSize(5);
        // Adds an elastic overscroll effect at both horizontal edges.
        OverScrollDecoratorHelper.setUpOverScroll(musicList, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        adapter = new MusicAdapter(getContext());
        // The listener holds this panel only through a weak reference, so the adapter does not
        // keep the view alive.
        adapter.setListener(new MusicItemListener(this));
        musicList.setAdapter(adapter);
    }

    /**
     * 向其他模块推送音乐选择事件
     */
    public final void postSelectionEvent(MusicInfo response) {
        // Callers pass null to tell subscribers that the selection was dropped.
        ChooseMusicEvent chooseMusicEvent = new ChooseMusicEvent(response, 2);
        EventBus.getDefault().post(chooseMusicEvent);
    }

    /**
     * 显示音乐加载失败视图
     */
    public final void showLoadFailedView() {
        // Hides both the list and the loading dots so only the retry view shows; retryLoadMusic
        // brings the dots back.
        musicList.setVisibility(GONE);
        loadingFailedView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Does nothing before initMusicLoader. The adapter's playing position, not the track's own
     * index, is passed as the row to update.
     */
    public void startMusicDownload(MusicInfo music) {
        if (musicRepository == null) {
            return;
        }
        musicRepository.startDownload(music, this.adapter.getPlayingPosition());
    }

    /**
     * Skips the rebuild before the first successful load. After a load the list always holds at
     * least the header, so its size is then at least 1.
     */
    public void refreshIfLoaded() {
        // 如果 remoteMusic 为 null 或者列表为空，则直接返回，不执行后续操作
        if (remoteMusic != null && remoteMusic.size() != 0) {
            // refreshMusicList rebuilds displayedMusic from remoteMusic and then places
            // selectedMusic. An undownloaded local track is removed and the selection cleared with
            // an invalid-file toast. An undownloaded remote track stays listed but is deselected
            // the same way. A downloaded track is moved to index 1 and selected. Every row's state
            // is then recomputed and the adapter list replaced. Example: a downloaded selected
            // track at index 7 ends at index 1, with selected position 1.
            refreshMusicList();
        }
    }
    // 重新加载音乐列表
    public final void refreshMusicList() {
        // 保存当前选中的音乐位置
        int currentPlayingPosition = this.adapter.getSelectedPosition();

        // 清空当前的显示音乐列表
        this.displayedMusic.clear();

        // 创建一个新的列表，包含所有远程音乐
        this.displayedMusic = new ArrayList<>(this.remoteMusic);

        // 如果存在已选择的音乐
        if (this.selectedMusic != null) {
            // 如果已选择的音乐是本地音乐且不在已下载列表中
            if (this.selectedMusic.isLocalMusic && !this.musicRepository.isMusicDownloaded(this.selectedMusic)) {
                // 从显示列表中移除已选择的音乐
                this.displayedMusic.remove(this.selectedMusic);
                // 设置当前播放位置为-1
                this.adapter.setPlayingPosition(-1);
                // 通知适配器数据已改变
                this.adapter.notifyDataSetChanged();
                // 如果存在回调，通知音乐已改变
                if (this.callback != null) {
                    // Both the callback and the event receive null, so listeners drop a track that
                    // is local and not downloaded.
                    this.callback.onCurrentMusicChanged(null);
                }
                // 发送事件
                this.postSelectionEvent(null);
                // 显示音乐已失效的提示
                Toasts.showShort(this.getContext(), ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
                // 设置当前位置为-1
                currentPlayingPosition = -1;
            } else {
                // 如果已选择的音乐既不是本地音乐也未下载
                if (!this.selectedMusic.isLocalMusic && !this.musicRepository.isMusicDownloaded(this.selectedMusic)) {
                    // 设置当前播放位置为-1
                    this.adapter.setPlayingPosition(-1);
                    // 通知适配器数据已改变
                    this.adapter.notifyDataSetChanged();
                    // 如果存在回调，通知音乐已改变
                    if (this.callback != null) {
                        // Unlike the local case, the track stays in displayedMusic, since it is
                        // part of remoteMusic.
                        this.callback.onCurrentMusicChanged(null);
                    }
                    // 发送事件
                    this.postSelectionEvent(null);
                    // 显示音乐已失效的提示
                    Toasts.showShort(this.getContext(), ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
                    // 设置当前位置为-1
                    currentPlayingPosition = -1;
                } else {
                    // 从显示列表中移除已选择的音乐
                    this.displayedMusic.remove(this.selectedMusic);
                    // 将已选择的音乐添加到显示列表的第二个位置
                    this.displayedMusic.add(1, this.selectedMusic);
                    // 设置当前位置为1
                    currentPlayingPosition = 1;
                    // 如果存在回调，通知音量已改变
                    if (this.callback != null) {
                        // Index 1 is used because index 0 holds the header added in
                        // applyRemoteMusicList. The callback gets the track's stored volume.
                        this.callback.onVolumeChanged(true, this.selectedMusic.volume);
                    }
                }
            }
        }

        // 遍历显示音乐列表
        for (MusicInfo musicInfo : this.displayedMusic) {
            // 更新每首音乐的状态
            this.updateMusicState(musicInfo);
        }

        // 如果当前位置不是-1
        if (-1 != currentPlayingPosition) {
            // 将修剪视图可见
            this.trimmerView.setVisibility(VISIBLE);
        }

        // 设置选择位置
        this.adapter.setSelectedPosition(currentPlayingPosition);
        // 设置音乐列表
        this.adapter.setMusicList(this.displayedMusic);
        // 通知适配器数据已改变
        this.adapter.notifyDataSetChanged();
    }


    /**
     * Shows the loading dots and hides the retry view before refetching; a new failure brings
     * showLoadFailedView back.
     */
    public final void retryLoadMusic() {
        // 显示加载中的视图, 隐藏加载失败的视图
        loadingView.setVisibility(View.VISIBLE);
        loadingFailedView.setVisibility(View.GONE);
        musicRepository.fetchMusic(category, "");
    }

    /**
     * The first-call branch runs and clears isFirstSelection only when a callback is set, so with
     * no callback it stays pending until one is attached. Each call then reports whether a track
     * is selected and its volume, which is 0 when musicInfo is null. A non-null pick is reported
     * to the tracker at position 1, the same index refreshMusicList gives it.
     */
    public void setSelectedMusic(MusicInfo musicInfo, boolean isPlaying) {
        // 如果是第一次选择音乐
        if (this.isFirstSelection) {
            // 如果回调不为空
            if (this.callback != null) {
                // 播放状态改变，传递参数 isPlaying 和 false
                this.callback.onPlaybackStateChanged(isPlaying, false);
                // 如果传入的音乐不为空，音量改变，传递参数 true 和音乐的音量
                if (musicInfo != null) {
                    this.callback.onVolumeChanged(true, musicInfo.volume);
                }
                // 将第一次选择标记设置为 false
                this.isFirstSelection = false;
            }
        }

        // 将当前选中的音乐设置为传入的音乐
        this.selectedMusic = musicInfo;

        // 如果回调不为空
        if (this.callback != null) {
            // 播放状态改变，传递参数 musicInfo != null 和 true
            this.callback.onPlaybackStateChanged(musicInfo != null, true);

            // 获取当前选中音乐的音量，如果为空则设置为 0
            float f = this.selectedMusic == null ? 0.0F : this.selectedMusic.volume;
            // 音量改变，传递参数 true 和获取到的音量
            this.callback.onVolumeChanged(true, f);
        }

        // 如果当前选中的音乐不为空
        if (this.selectedMusic != null) {
            // 上报选择的音乐，传递参数 1 和选中音乐的 id
            this.reportMusicSelected(1, this.selectedMusic.musicId);
        }
    }

    /**
     * Enables playback controls exactly when some row is selected; -1 means no row is selected.
     */
    public final void updateSelectionState() {
        int selectedPosition = this.adapter.getSelectedPosition();

        if (this.callback != null) {
            this.callback.onPlaybackStateChanged(-1 != selectedPosition, true);
        }
    }

    /**
     * The panel-shown report is sent here only after the first load, since applyRemoteMusicList
     * reports it on arrival.
     */
    public void showPanel() {
        setVisibility(VISIBLE);
        if(hasLoadedRemote){
            this.tracker.reportPanelShown(this.jobId, this.pageIndex);
        }
    }

    /**
     * Forwards to the tracker in the order jobId, musicId, position, pageIndex.
     */
    public final void reportMusicSelected(int selectedPosition, String musicId) {
        this.tracker.reportMusicUsed(this.jobId, musicId, selectedPosition, this.pageIndex);
    }

    /**
     * Measures a freshly inflated list item off-screen, then sizes containerView to that height
     * plus 10dp above and below. Example: if the item measures 150px and dip2px turns 10dp into
     * 30px, the container becomes 150 + 60 = 210px. The inflated view is only used for measuring.
     */
    public final void adjustPanelHeight() {
        // 加载音乐面板布局，并获取根视图
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_item_music_panel, null, false);

        // 计算测量规范
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.AT_MOST);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 对根视图进行测量
        root.measure(widthMeasureSpec, heightMeasureSpec);

        // 计算面板高度 + 面板上下各 10dp
        int panelHeight = root.getMeasuredHeight() + ScreenUtils.dip2px(getContext(), 10) * 2;

        // 调整容器视图的高度
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        layoutParams.height = panelHeight;
        // Setting the params again makes the view request a new layout; changing the height field
        // alone would not do that.
        containerView.setLayoutParams(layoutParams);
    }

    /**
     * The code treats 4 as the finished state (the value handleDownloadStateChange completes on),
     * so local tracks always count as ready. Remote tracks take the status the repository reports,
     * which needs musicRepository. Null input is ignored.
     */
    public final void updateMusicState(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        // 本地音乐状态为 4，否则查询下载状态
        musicInfo.state = musicInfo.isLocalMusic ? 4 : this.musicRepository.getDownloadStatus(musicInfo);
    }

    /**
     * Fills musicPath from the repository only when it is null or empty, so an existing path is
     * kept. A null argument throws.
     */
    public final void ensureMusicPath(MusicInfo musicResult) {
        if (TextUtils.isEmpty(musicResult.musicPath)) {
            musicResult.musicPath = this.musicRepository.getMusicPath(musicResult);
        }
    }

    /**
     * Shows the trim button only when the track is strictly longer than the callback's minimum, in
     * whole seconds. Example: 45500 ms gives 45 s, which shows the button against a minimum of 30;
     * exactly 30 s hides it. With no callback the minimum is 0, so any track of at least 1000 ms
     * shows the button. Null input hides it.
     */
    public final void updateTrimmerVisibility(MusicInfo musicResult) {
       if (musicResult == null) {
            this.trimmerView.setVisibility(View.INVISIBLE);
           return;
       }
        long duration = AudioUtils.getDuration(musicResult.musicPath);
        int minimumConfiguredTrimSegmentSeconds = this.callback != null ? this.callback.getTrimMinDuration() : 0;
        long durationSeconds = duration / 1000L;
        Log.d("MusicLibPanelView", "handleMusicSelect: durationSeconds = " + durationSeconds + " trimMinDuration = " + minimumConfiguredTrimSegmentSeconds);
        if (durationSeconds > (long) minimumConfiguredTrimSegmentSeconds) {
            this.trimmerView.setVisibility(View.VISIBLE);
        } else {
            this.trimmerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears both adapter positions and hides the trim button. The deselect callback, the state
     * update and the null event fire only when a callback is set.
     */
    public void clearSelectedMusic(MusicInfo musicInfo) {
        this.trimmerView.setVisibility(View.INVISIBLE);
        this.adapter.setSelectedPosition(-1);
        this.adapter.setPlayingPosition(-1);
        this.adapter.notifyDataSetChanged();
        if (this.callback != null) {
            this.callback.onMusicDeselected(musicInfo);
            this.updateSelectionState();
            this.postSelectionEvent(null);
        }
    }

    /**
     * A track that is neither in remoteMusic nor downloaded is dropped from the adapter at
     * position, and the selection is cleared with a toast. Otherwise the tapped track's path and
     * state are filled in. musicInfo is the adapter's item at its selected position, not
     * necessarily response. The click is reported and the callback told only when that row is also
     * the playing row. The trim button and the event follow musicInfo, so a null musicInfo hides
     * the button and posts null.
     */
    public final void handleMusicSelected(MusicInfo response, int position) {
        MusicInfo musicInfo = null;
        // 检查 remoteMusic 中是否包含 response
        if (!this.remoteMusic.contains(response) && !musicRepository.isMusicDownloaded(response)) {
            // Removal by index relies on position matching the adapter's current list.
            this.adapter.getMusicList().remove(position);
            // 清除选中位置
            this.adapter.setSelectedPosition(-1);
            // 设置当前播放的音乐位置为 -1
            this.adapter.setPlayingPosition(-1);
            // 通知数据集发生变化
            this.adapter.notifyDataSetChanged();

            // 调用回调，表示当前音乐发生变化
            if (this.callback != null) {
                this.callback.onCurrentMusicChanged(null);
            }

            // 发送事件
            postSelectionEvent(null);
            // 显示提示信息，表示音乐文件已失效
            Toasts.showShort(getContext(), ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
            return;
        }

        // 确保音乐文件路径不为空，并更新音乐状态
        ensureMusicPath(response);
        this.updateMusicState(response);

        // 如果当前选中位置不为 -1，则获取选中位置的音乐信息
        if (this.adapter.getSelectedPosition() != -1) {
            musicInfo = this.adapter.getMusicList().get(this.adapter.getSelectedPosition());
        }

        // 如果 musicInfo 不为 null，并且当前选中位置和播放位置相同
        if (musicInfo != null && this.adapter.getPlayingPosition() == this.adapter.getSelectedPosition()) {
            // 上报音乐选择事件
            tracker.reportMusicClicked(this.jobId, musicInfo.musicId, this.adapter.getSelectedPosition(), this.pageIndex);

            // 如果之前没有选中过音乐
            if (this.adapter.getLastSelectedPosition() == -1) {
                // A last selected position of -1 means nothing was chosen before, so this tap also
                // counts as a use of the track.
                this.reportMusicSelected(this.adapter.getSelectedPosition(), musicInfo.musicId);
            }

            // 调用回调，表示当前音乐发生变化
            if (this.callback != null) {
                this.callback.onCurrentMusicChanged(musicInfo);
            }
        }

        // 状态为 0 时开始下载
        if (response.state == 0) {
            // Only state 0 starts a download here; later states come in through
            // handleDownloadStateChange.
            this.musicRepository.startDownload(response, position);
        }

        // 更新音乐截取显示状态
        updateTrimmerVisibility(musicInfo);

        // 更新选中状态
        updateSelectionState();

        // 发送音乐选择事件
        postSelectionEvent(musicInfo);
    }

    /**
     * Runs when the trim button is tapped. Positions -1 and 0 are ignored: -1 means no selection
     * and 0 is the header row. An undownloaded track is removed only if it is not in remoteMusic,
     * then the selection is cleared and the invalid-file toast shown. A downloaded track gets its
     * path and state filled in and is passed to onMusicValidated.
     */
    public final void checkSelectedMusic() {
        // getSelectedPosition()表示当前被选中的歌曲位置
        if (this.adapter == null) {
            return;
        }
        int musicItemPosition = this.adapter.getSelectedPosition();

        //首先，检查一下musicItemPosition是否为-1或0。如果是，就不需要继续了
        if (musicItemPosition == -1 || musicItemPosition == 0) {
            return;
        }

        //如果确实有音乐被选中，那么就根据这个位置从音乐列表中取出对应的MusicInfo对象
        MusicInfo musicInfoToCheck = this.adapter.getMusicList().get(musicItemPosition);

        //检查一下这首已选的音乐是否已下载
        if (!this.musicRepository.isMusicDownloaded(musicInfoToCheck)) {
            // 如果音乐不在远程音乐列表中，就从音乐列表中删除它。
            if (!this.remoteMusic.contains(musicInfoToCheck)) {
                // remove(Object) matches the item itself rather than an index.
                this.adapter.getMusicList().remove(musicInfoToCheck);
            }
            // 清除之前选中的音乐、停止播放
            this.adapter.setSelectedPosition(-1);
            this.adapter.setPlayingPosition(-1);
            this.adapter.notifyDataSetChanged();
            if (this.callback != null) {
                this.callback.onCurrentMusicChanged(null);
            }

            // 清空发送选中音乐事件
            this.postSelectionEvent((MusicInfo)null);
            Toasts.showShort(this.getContext(), ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
        } else {

            // 否则就需要确保音乐文件的路径正确，并更新音乐的状态，然后通知回调（如果有）音乐已经被验证通过了。
            this.ensureMusicPath(musicInfoToCheck);
            this.updateMusicState(musicInfoToCheck);
            if (this.callback != null) {
                this.callback.onMusicValidated(musicInfoToCheck);
            }
        }
    }

    /**
     * Reached from the adapter's unselect event. Hides the trim button when the adapter reports no
     * selection. For a track in state 4, it tells the callback the track was deselected and posts
     * null.
     */
    public final void handleMusicDownloaded(MusicInfo response, int position) {
        if (-1 == this.adapter.getSelectedPosition()) {

            this.trimmerView.setVisibility(View.INVISIBLE);

        }

        // 如果回调存在，并且状态为 4，则触发回调通知取消选中
        if (this.callback != null && response.state == 4) {
            this.callback.onMusicDeselected(response);
            this.updateSelectionState();
            this.postSelectionEvent((MusicInfo)null);
        }
    }

    /**
     * Always stores the new state and redraws the row. Everything after that applies only to the
     * playing row and only while the panel is visible. State 4 fills the path, posts the result
     * event, reports the click, hands the track to the callback and the event bus, and moves the
     * selection to this row. State 6 shows a network toast and posts the result event. The
     * selection state is then recomputed.
     */
    public final void handleDownloadStateChange(int state, int position) {
        // 获取指定位置的音乐信息
        MusicInfo musicInfo = this.adapter.getMusicList().get(position);
        // 更新音乐的下载状态
        musicInfo.state = state;

        // 通知适配器，当前位置的数据发生变化
        this.adapter.notifyItemChanged(position);

        // 如果当前正在播放该位置的音乐
        if (this.adapter.getPlayingPosition() == position) {
            // 如果面板当前不可见，则不执行后续操作
            if (this.getVisibility() != VISIBLE) {
                Log.d("MusicLibPanelView", "handleOnDownloadStateChange: panel gone return");
                // Returning here keeps the stored state but skips the selection changes, so a
                // download that finishes while the panel is hidden does not select the track.
                return;
            }

            int selectedPosition;
            // 如果下载状态为完成（状态码为4）
            if (4 == state) {
                // 获取音乐信息
                MusicInfo completedMusic = this.adapter.getMusicList().get(position);
                // 获取音乐路径
                completedMusic.musicPath = this.musicRepository.getMusicPath(completedMusic);

                // 发送下载完成事件
                DownloadMusicResultEvent d = new DownloadMusicResultEvent(
                        this.adapter.getMusicList().get(this.adapter.getPlayingPosition())
                );
                // The playing position equals position in this branch, so the event carries the
                // same track as completedMusic.
                EventBus.getDefault().post(d);

                // 上报音乐选择信息
                this.tracker.reportMusicClicked(this.jobId, completedMusic.musicId, this.adapter.getPlayingPosition(), this.pageIndex);

                // 触发回调，通知当前音乐已更改
                if (this.callback != null) {
                    this.callback.onCurrentMusicChanged(completedMusic);
                }
                // 发送音乐选择事件
                this.postSelectionEvent(completedMusic);

                // 通知适配器，当前位置的数据再次发生变化
                this.adapter.notifyItemChanged(position);

                // 更新选中状态
                selectedPosition = this.adapter.getSelectedPosition();
                // The previous selection is saved first so its row can be redrawn. If there was
                // none, this download completes a first pick and is reported as a use.
                this.adapter.setSelectedPosition(position);

                // 如果之前有选中项，则通知适配器刷新该位置的项
                if (selectedPosition != -1) {
                    this.adapter.notifyItemChanged(selectedPosition);
                } else {
                    // 否则上报音乐选择信息
                    this.reportMusicSelected(position, completedMusic.musicId);
                }

                // 最后通知适配器刷新当前位置的项
                this.adapter.notifyItemChanged(position);
                // 更新截取按钮的显示状态
                this.updateTrimmerVisibility(this.adapter.getMusicList().get(position));
            }

            // 如果下载状态为错误（状态码为6）
            if (6 == state) {
                // 显示网络错误提示
                Toasts.showShortRes(this.getContext(), StringIds.media_sdk_toast_network_error);
                // 发送下载完成事件（错误情况下）
                DownloadMusicResultEvent d = new DownloadMusicResultEvent(
                        this.adapter.getMusicList().get(this.adapter.getPlayingPosition())
                );
                // Posted for failures too, with the playing track, so subscribers hear that the
                // download ended either way.
                EventBus.getDefault().post(d);
            }

            // 更新选中状态
            this.updateSelectionState();
        }
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMusicLibPanelViewCallback(MusicLibPanelViewCallback callback) {
        this.callback = callback;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Attaches trim settings to the selected track. With no selection, get(-1) throws and the
     * error is only logged, so the parameters are not stored.
     */
    public void setTrimResult(TrimAudioParams trimAudioParams) {
        try {
            MusicInfo existMusic = this.adapter.getMusicList().get(this.adapter.getSelectedPosition());
            existMusic.trimAudioParams = trimAudioParams;
        } catch (Exception e) {
            Log.e("MusicLibPanelView", "Trim error " + e.toString());
        }

    }

    /**
     * Progress can be reported many times. Once a row is in state 2, further calls return early,
     * so the row is redrawn only on the first call.
     */
    public final void setMusicLoading(int position) {
        if (this.adapter.getMusicList().get(position).state == 2) {
            return;
        }
        this.adapter.getMusicList().get(position).state = 2;
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Marks the panel loaded and reports it shown. It then builds a header item with item type 0
     * and inserts it at index 0 of the response's own list, which becomes remoteMusic.
     * refreshMusicList writes to displayedMusic, so initMusicLoader must have run first. Finally
     * the list replaces the loading dots.
     */
    public final void applyRemoteMusicList(SSZMusicResponse.MusicItem response) {
        hasLoadedRemote = true;
        this.tracker.reportPanelShown(this.jobId, this.pageIndex);

        MusicInfo musicResult = new MusicInfo();
        musicResult.itemType = 0;
        musicResult.title = ResourceUtils.getString(StringIds.media_sdk_music_allmusic);
        this.remoteMusic = response.list;

        // 将“全部音乐”项插入到列表的第一个位置
        this.remoteMusic.add(0, musicResult);
        refreshMusicList();

        // 显示音乐列表，隐藏加载视图
        loadingView.setVisibility(View.GONE);
        musicList.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the adapter's onAllMusicSelected event; tells the callback, if one is set, that
     * the panel is closed.
     */
    public final void notifyCallbackFinished() {
        if(this.callback != null){
            this.callback.onPanelClosed();
        }
    }

    /**
     * Before hiding, the selected track gets the same check as in checkSelectedMusic. If it is not
     * downloaded, it is removed unless it is part of remoteMusic, the selection is cleared and the
     * invalid-file toast shown. The playing position is then reset and the panel set to GONE.
     */
    public void hidePanel(boolean addMusic) {
        if (this.adapter != null) {
            int selectedPosition = this.adapter.getSelectedPosition();
            // 如果选中位置不为 -1
            if (-1 != selectedPosition) {
                MusicInfo musicInfo = this.adapter.getMusicList().get(selectedPosition);

                // 如果音乐文件未下载，根据远程音乐列表情况进行移除等操作
                if (!this.musicRepository.isMusicDownloaded(musicInfo)) {
                    if (!this.remoteMusic.contains(musicInfo)) {
                        this.adapter.getMusicList().remove(musicInfo);
                    }

                    this.adapter.setPlayingPosition(-1);
                    this.adapter.setSelectedPosition(-1);
                    this.adapter.notifyDataSetChanged();
                    if (this.callback != null) {
                        this.callback.onCurrentMusicChanged(null);
                    }

                    this.postSelectionEvent((MusicInfo)null);
                    Toasts.showShort(this.getContext(), ResourceUtils.getString(StringIds.media_sdk_music_doc_invalid));
                }
            }
        }
        // 更新上次选择的音乐信息
        this.lastSelectedMusic = this.selectedMusic != null ? this.selectedMusic : this.lastSelectedMusic;
        // Clears the playing position on every hide, even when a selection remains.
        this.adapter.setPlayingPosition(-1);
        this.setVisibility(View.GONE);
    }

    /**
     * Order matters here. The layout is inflated into this panel (attachToRoot is true, so root is
     * the panel itself) and the views are looked up first. After that, adjustPanelHeight needs
     * containerView, setupMusicList needs musicList, and bindListeners needs trimmerView and
     * musicList.
     */
    public final void initView() {
        tracker = ControllerFactory.getTracker(context);
        AppConfig.init(getContext());
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_layout_music_panel_lib, this, true);
        trimmerView = root.findViewById(ViewIds.iv_trimmer);
        musicList = root.findViewById(ViewIds.rv_music);
        loadingView = root.findViewById(ViewIds.loading);
        containerView = root.findViewById(ViewIds.fl_container);
        loadingFailedView = root.findViewById(ViewIds.v_loading_failed);
        titleView = root.findViewById(ViewIds.tv_title);
        titleView.setText(ResourceUtils.getString(StringIds.media_sdk_music_panel_musictab_title));

        // The retry view holds the panel only through a weak reference.
        loadingFailedView.setLoadingFailedCallback(new LoadingRetryListener(this));

        new ArrayList<>();
        // 调整控制面板高度
        adjustPanelHeight();

        // 设置歌曲列表
        setupMusicList();

        // 绑定事件监听器
        bindListeners();

    }


    /**
     * Reuses displayedMusic if it exists, otherwise creates it. A new MusicHelper gets the
     * application context and a weakly held listener, then the first fetch starts. Calling this
     * again replaces the previous repository.
     */
    public void initMusicLoader() {
        if (this.displayedMusic == null) {
            this.displayedMusic = new ArrayList();
        } else {
            this.displayedMusic.clear();
        }

        this.musicRepository = new MusicHelper(this.getContext().getApplicationContext());
        this.musicRepository.setListener(new MusicLoadListener(this));
        this.getData();
    }


    /**
     * Trim button taps validate the selected track. Image loads are paused while the list moves
     * and resumed when it settles.
     */
    public final void bindListeners() {
        // 设置修剪视图的点击监听器
        trimmerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                checkSelectedMusic();
            }
        });

        musicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView's idle scroll state.
                if (newState == 0) {
                    SSZMediaPicasso.with(MusicPanelView2.this.getContext()).resumeTag(MusicPanelView2.this.picassoTag);
                } else {
                    SSZMediaPicasso.with(MusicPanelView2.this.getContext()).pauseTag(MusicPanelView2.this.picassoTag);
                }

            }
        });
    }

    /**
     * Receives the panel's selection, playback and volume updates. getTrimMinDuration supplies the
     * minimum length, in seconds, that updateTrimmerVisibility compares against.
     */
    public interface MusicLibPanelViewCallback {

        void onCurrentMusicChanged(MusicInfo selectedMusic);

        void onPlaybackStateChanged(boolean enabled, boolean showVolumeControl);

        void onVolumeChanged(boolean enabled, float volume);

        int getTrimMinDuration();

        void onMusicValidated(MusicInfo musicInfo);

        void onMusicDeselected(MusicInfo musicInfo);

        void onPanelClosed();
    }

    /**
     * Each callback does nothing once the panel has been garbage-collected, because only a weak
     * reference is held.
     */
    public static class MusicLoadListener implements MusicHelper.MusicListener {

        public final WeakReference<MusicPanelView2> panelRef;

        public MusicLoadListener(MusicPanelView2 panel) {
            this.panelRef = new WeakReference(panel);
        }

        @Override
        public void onMusicLoaded(SSZMusicResponse.MusicItem item) {
            MusicPanelView2 panel = this.panelRef.get();
            if (panel != null) {
                panel.applyRemoteMusicList(item);
            }
        }

        @Override
        public void onError(int code, String message) {
            MusicPanelView2 panel = this.panelRef.get();
            if (panel != null) {
                panel.showLoadFailedView();
            }
        }

        @Override
        public void onStateChanged(int state, int position) {
            MusicPanelView2 panel = this.panelRef.get();
            if (panel != null) {
                panel.handleDownloadStateChange(state, position);
            }
        }

        @Override
        public void onProgress(long progress, long total, int position) {
            MusicPanelView2 panel = this.panelRef.get();
            if (panel != null) {
                panel.setMusicLoading(position);
            }
        }
    }

    /**
     * Forwards the failed view's retry tap to retryLoadMusic.
     */
    public static class LoadingRetryListener implements LoadingFailedView.LoadingFailedCallback {
        public final WeakReference<MusicPanelView2> panelRef;

        public LoadingRetryListener(MusicPanelView2 musicLibPanelView) {
            this.panelRef = new WeakReference(musicLibPanelView);
        }

        @Override
        public void onRetry() {
            this.panelRef.get().retryLoadMusic();
        }
    }

    /**
     * Maps adapter events to panel methods: select goes to handleMusicSelected, unselect to
     * handleMusicDownloaded, and the all-music event to notifyCallbackFinished.
     */
    public static class MusicItemListener implements MusicAdapter.MusicListener {

        public final WeakReference<MusicPanelView2> panelRef;

        public MusicItemListener(MusicPanelView2 panel) {
            this.panelRef = new WeakReference(panel);
        }

        @Override
        public void onMusicSelected(MusicInfo musicInfo, int position) {
            this.panelRef.get().handleMusicSelected(musicInfo, position);
        }

        @Override
        public void onMusicUnselected(MusicInfo musicInfo, int position) {
            this.panelRef.get().handleMusicDownloaded(musicInfo, position);
        }

        @Override
        public void onAllMusicSelected() {
            this.panelRef.get().notifyCallbackFinished();
        }
    }
}
