/*
 * Binds a list of MusicInfo entries to RecyclerView rows. Each entry is either a protocol row,
 * which only receives the job id, or a music row showing title, artist, duration, cover, play
 * state and trim and use controls. Covers load through Picasso and hand off to CoverLoadCallback
 * for a one-time fade. Row clicks notify a MusicItemListener on the main thread and queue tracking
 * reports on a single-thread executor, so reports run in order off the main thread. jobId,
 * sourceType, minDuration and the helpers are read by every bind and report, so their setters
 * should run before rows bind.
 */
package music.list;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.music.SSZMediaMusicProtocol;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mediasdk.R;

import video.media.TimeFormatter;
import app.music.MusicHelper;
import tracking.MagicTracker;
import app.delivery.core.util.ResourceUtils;
import util.file.FileUtils2;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    /**
     * Backing list read by every bind and count call. setMusicList refills it in place and
     * appendMusic grows it, so the reference returned by getMusicList stays live.
     */
    public List<MusicInfo> musicList = new ArrayList<>();
    /**
     * There is one worker thread, so queued reports run one at a time in the order they were
     * submitted.
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    public MagicTracker mediaHelper;
    public MusicHelper urlProvider;
    public String jobId;
    public int sourceType;
    /**
     * Compared against duration * 1000 in onBindViewHolder to decide whether the trim icon
     * appears. It stays zero until setMinDuration is called, and then the icon shows for any
     * positive duration.
     */
    public long minDuration;
    public MusicItemListener listener;

    public MusicAdapter(MagicTracker mediaHelper, MusicHelper urlProvider,
        int sourceType) {
        this.mediaHelper = mediaHelper;
        this.urlProvider = urlProvider;
        this.sourceType = sourceType;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for protocol entries. Their holder gets only
        // protocolView, so every other view field stays null.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_sdk_local_item_protocol, parent, false);
            return new MusicViewHolder(view, true);
        }

        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.media_sdk_rv_music_item, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, final int position) {
        final MusicInfo info = musicList.get(position);
        // Protocol rows stop after setting the job id, because their holder has none of the music
        // views used below.
        if (info.isProtocol) {
            holder.protocolView.setJobId(jobId);
            return;
        }
        /**
         * 设置item基本数据
         * */
        holder.useButton
            .setText(ResourceUtils.getString(R.string.media_sdk_btn_usemusic));
        holder.titleView.setText(info.getMusicTitle());
        holder.artistView.setText(info.authorName);
        holder.durationView.setText((TimeFormatter.formatDuration(info.duration)));
        // Marquee scrolling only runs for the playing row, and a repeat limit of -1 keeps it
        // scrolling indefinitely. Rows that are not playing fall back to an end ellipsis.
        if (info.isPlaying) {
            holder.playIcon.setImageResource(R.drawable.media_sdk_ic_music_play);
            holder.titleView.setHorizontalFadingEdgeEnabled(true);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.titleView.setMarqueeRepeatLimit(-1);
        } else {
            holder.playIcon.setImageResource(R.drawable.media_sdk_ic_music_pause);
            holder.titleView.setHorizontalFadingEdgeEnabled(false);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The spinner replaces the play icon only while loading is set and state is not 4. Any
        // other combination shows the icon.
        if (info.loading && info.state != 4) {
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        // Trimming is only offered for music longer than the minimum duration
        if (info.duration * 1000 <= minDuration) {
            holder.trimmerIcon.setVisibility(View.GONE);
        } else {
            holder.trimmerIcon.setVisibility(View.VISIBLE);
        }
        /**
         * 设置图片封面图
         * */
        Picasso picasso = SSZMediaPicasso.with(holder.coverView.getContext());
        RequestCreator request = null;
        // 58dp converted to pixels, used as both width and height so the cover is decoded as a
        // square.
        int width = ScreenUtils
            .dip2px(holder.coverView.getContext(), 58.0F);
        if (info.isLocalMusic) {
            // Local entries replace the artist text set above with signer.
            holder.artistView.setText(info.signer);
            // Local covers use an audioimg: URI whose path is the music file path and whose query
            // carries the song and album ids for the image loader to resolve.
            request = picasso.load(Uri.parse(
                "audioimg:" + info.musicPath + "?" + "songid=" + info.songid
                    + "&albumid="
                    + info.albumId));
        } else {
            if (!TextUtils.isEmpty(info.cover)) {
                request = picasso.load(info.cover);
            } else {
                // The holder may be recycled while a load for an earlier item is still pending.
                // Cancelling keeps that load from replacing the default image when it finishes.
                picasso.cancelRequest(holder.coverView);
                holder.coverView.setImageResource(R.drawable.media_sdk_ic_music_default);
            }
        }
        if (request != null) {
            // noFade turns off Picasso's own fade, so the callback's alpha animation is the only
            // fade. RGB_565 uses half the memory per pixel of ARGB_8888 and drops alpha. The
            // shared tag lets all cover requests be paused or cancelled together.
            request.resize(width, width)
                .centerCrop()
                .error(R.drawable.media_sdk_ic_music_default)
                .placeholder(R.drawable.media_sdk_ic_music_default)
                .tag("media_sdk_photo_tag")
                .config(Bitmap.Config.RGB_565)
                .noFade()
                .into(holder.coverView, new CoverLoadCallback(this, info, holder));
        }

        /**
         * 事件注册
         * */
        holder.useButton.setOnClickListener(v -> {
            // The listener is notified first on the main thread. The report then goes to the
            // executor, where the MD5 of the local file is computed instead of in the click
            // handler. position is the value captured when this row was bound.
            if (listener != null) {
                listener.onUseClicked(info, position);
                runAsync(() -> {
                    if (info.isLocalMusic) {
                        mediaHelper.reportLocalMusicUse(jobId, info.musicId, info.title, info.duration,
                            position, FileUtils2.computeMd5(info.musicPath), sourceType);
                    } else {
                        mediaHelper.reportOnlineMusicUse(jobId, info.musicId,
                            urlProvider.isDownloaded(info),
                            position, sourceType);
                    }
                });
            }
        });
        // Tapping the row toggles playback, and taps are ignored while the entry is loading.
        holder.container.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }

            if (info.loading) {
                return;
            }

            // Taken before queueing so the report reflects the state at the tap, even if the
            // listener changes isPlaying before the worker runs. Only a tap that starts playback
            // is reported.
            boolean isPlaying = info.isPlaying;

            runAsync(() -> {
                if (!isPlaying) {
                    if (info.isLocalMusic) {
                        mediaHelper.reportLocalMusicPlay(jobId, info.musicId, info.title, info.duration,
                            position, FileUtils2.computeMd5(info.musicPath), sourceType);
                    } else {
                        mediaHelper.reportOnlineMusicPlay(jobId, info.musicId,
                            urlProvider.isDownloaded(info),
                            position, sourceType);
                    }
                }
            });

            // Asks for the opposite of the current state. For example, a row with isPlaying false
            // asks the listener to start playing.
            listener.onPlayToggled(!info.isPlaying, info, position);
        });
        holder.trimmerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Same order as the use button: notify the listener, then queue the trim
                    // report.
                    listener.onTrimClicked(info, position);
                    runAsync(() -> {
                        if (info.isLocalMusic) {
                            mediaHelper
                                .reportLocalMusicTrim(jobId, info.musicId, info.title, info.duration,
                                    position, FileUtils2.computeMd5(info.musicPath), sourceType);
                        } else {
                            mediaHelper.reportOnlineMusicTrim(jobId, info.musicId,
                                urlProvider.isDownloaded(info),
                                position, sourceType);
                        }
                    });
                }
            }
        });
    }

    /**
     * Every tracking call goes through here, so all reports share the single worker thread.
     */
    public final void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    // 1: protocol item, 0: music item
    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder and onBindViewHolder, which both branch on
        // isProtocol.
        if (musicList.get(position).isProtocol) {
            return 1;
        }
        return 0;
    }

    /**
     * Copies the entries into the existing list rather than keeping the caller's list, and null or
     * empty input leaves it empty. Neither this method nor appendMusic notifies RecyclerView, so
     * the caller must do so after changing the data.
     */
    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList.clear();
        if (musicList != null && !musicList.isEmpty()) {
            this.musicList.addAll(musicList);
        }
    }

    public void appendMusic(List<MusicInfo> musics) {
        if (musics != null && !musics.isEmpty()) {
            musicList.addAll(musics);
        }
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMinDuration(long duration) {
        this.minDuration = duration;
    }

    public void setListener(MusicItemListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it change what the adapter
     * binds.
     */
    public List<MusicInfo> getMusicList() {
        return musicList;
    }

    /**
     * Holds either the music-row views or only the protocol view, depending on which constructor
     * built it.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView coverView;
        public TextView titleView;
        public TextView artistView;
        public TextView durationView;
        public ImageView trimmerIcon;
        public TextView useButton;
        public ImageView playIcon;
        public ProgressBar loadingBar;
        public ConstraintLayout container;

        public SSZMediaMusicProtocol protocolView;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_music_name);
            artistView = itemView.findViewById(R.id.tv_musician);
            durationView = itemView.findViewById(R.id.tv_duration);
            trimmerIcon = itemView.findViewById(R.id.iv_trimmer);
            useButton = itemView.findViewById(R.id.tv_use);
            playIcon = itemView.findViewById(R.id.iv_play);
            loadingBar = itemView.findViewById(R.id.loading);
            container = itemView.findViewById(R.id.cl_container);
        }

        // Holder for the protocol item
        public MusicViewHolder(@NonNull View itemView, boolean dummy) {
            super(itemView);
            // Only protocolView is looked up. The boolean just picks this overload, and its value
            // is never read.
            protocolView = itemView.findViewById(R.id.item_protocol);
        }
    }

    public void reportVisibleItems(RecyclerView recyclerView) {
        // Posting defers the scan until after the pending layout pass, when the visible positions
        // are known.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only LinearLayoutManager and its subclasses are handled, and any other layout
                // manager reports nothing.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();

                    List<MusicInfo> musicInfoList = getMusicList();
                    // The bounds skip NO_POSITION (-1), which is returned when nothing is visible,
                    // and any position past the end of the list. For example, a first position of
                    // -1 ends the loop at once.
                    for (int position = first;
                        position >= 0 && position <= last && position < musicInfoList.size();
                        position++) {
                        reportItemShown(musicInfoList.get(position), position);
                    }
                }
            }
        });
    }

    public final void reportItemShown(MusicInfo info, int position) {
        // Protocol rows carry no music and are never reported.
        if (info.isProtocol) {
            return;
        }
        runAsync(() -> {
            if (info.isLocalMusic) {
                mediaHelper.reportLocalMusicImpression(jobId, info.musicId, info.title, info.duration,
                    FileUtils2.computeMd5(
                        info.musicPath), position, sourceType);
            } else {
                // Online impressions are dropped when urlProvider is null, since the downloaded
                // flag comes from it.
                if (urlProvider != null) {
                    mediaHelper
                        .reportOnlineMusicImpression(jobId, info.musicId, urlProvider.isDownloaded(info),
                            position,
                            sourceType);
                }
            }
        });
    }

    /**
     * These callbacks are invoked from the row click handlers on the main thread, before the
     * matching report is queued.
     */
    public interface MusicItemListener {

        void onTrimClicked(MusicInfo info, int position);

        void onPlayToggled(boolean playing, MusicInfo musicInfo, int position);

        void onUseClicked(MusicInfo info, int position);
    }
}
