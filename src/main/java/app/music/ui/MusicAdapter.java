/*
 * Feeds a RecyclerView from the MusicInfo list held in the base class field bridgeMap. Row 0 is an
 * entry that opens the full music list, and every other row is a music item. Binding a music item
 * sets its title, starts a Picasso cover load, marks the row selected when it matches
 * selectedPosition and shows a progress bar on the playing row. A click moves playingPosition and
 * selectedPosition, refreshes the old and new rows and reports to the MusicListener. The setters
 * only change fields, so callers must refresh rows themselves.
 */
package app.music.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;
import java.util.concurrent.Executors;

import adapter.BaseMediaAdapter;
import resources.R;

public class MusicAdapter extends BaseMediaAdapter<MusicInfo> {

    // position of the item currently being played or downloaded
    public int playingPosition = -1;
    // position of the item currently chosen
    public int selectedPosition = -1;
    // chosen position before the latest click
    public int lastSelectedPosition;

    /**
     * Optional: every call site checks it for null, so clicks report nothing until setListener is
     * called.
     */
    public MusicListener listener;

    public MusicAdapter(Context context) {
        super(context);
        Executors.newSingleThreadExecutor();
    }

    /**
     * onMusicSelected follows a click that starts or moves playback, onMusicUnselected follows a
     * second click on the chosen item, and onAllMusicSelected comes from the row-0 entry.
     */
    public interface MusicListener {
        void onMusicSelected(MusicInfo musicInfo, int newPosition);

        void onMusicUnselected(MusicInfo musicInfo, int newPosition);

        void onAllMusicSelected();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setMusicList is
        // called.
        return bridgeMap == null ? 0 : bridgeMap.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row 0 also reads an element of the list, so the list's first entry supplies the title
        // shown on the all-music entry.
        final MusicInfo info = bridgeMap.get(position);
        if (holder instanceof MusicViewHolder) {
            bindMusicItem((MusicViewHolder) holder, info, position);
        }
        if (holder instanceof AllMusicViewHolder) {
            bindAllMusicItem((AllMusicViewHolder) holder, info, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder class and the binding differ.
        // Any other type yields null, and getItemViewType never returns one.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_music_panel, parent, false);
            return new AllMusicViewHolder(view);
        }
        if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_item_music_panel, parent, false);
            return new MusicViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // the first item opens the full music list
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * The click listener captures position and info at bind time, so each change of position must
     * be followed by a rebind through notifyItemChanged.
     */
    public final void bindMusicItem(final MusicViewHolder holder, final MusicInfo info, final int position) {
        holder.titleText.setText(info.getMusicTitle());
        loadCover(holder.musicImage, info);
        // Both branches are needed because a recycled holder keeps the selected state of the row
        // it showed before.
        if (position == selectedPosition) {
            holder.contentLayout.setSelected(true);
        } else {
            holder.contentLayout.setSelected(false);
        }
        updatePlayingIndicator(holder, info, position);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clicking the chosen item clears the choice
                if (selectedPosition == position) {
                    selectedPosition = -1;
                    notifyItemChanged(position);
                    if (listener != null) {
                        listener.onMusicUnselected(info, position);
                    }
                    return;
                }
                // clicking the playing item while another one is chosen stops playing it
                if ((playingPosition == position) && (selectedPosition != playingPosition) && (-1 != selectedPosition)) {
                    // Only this row is refreshed and no listener call follows, so the chosen item
                    // stays as it was.
                    playingPosition = -1;
                    notifyItemChanged(position);
                } else {
                    // Example: with selected 3 and playing 3, clicking row 5 whose state is 4
                    // makes both positions 5. Rows 3 and 5 are each notified twice, and
                    // onMusicSelected gets row 5. With any other state, selected stays 3 and only
                    // playback moves.
                    int lastPlayingPosition = playingPosition;
                    playingPosition = position;
                    lastSelectedPosition = selectedPosition;
                    // Only an item whose state is 4 becomes the chosen one on click;
                    // updatePlayingIndicator also hides the progress bar for that state.
                    if (info.state == 4) {
                        selectedPosition = position;
                    }
                    if (-1 != lastSelectedPosition) {
                        notifyItemChanged(lastSelectedPosition);
                    }
                    if (-1 != lastPlayingPosition) {
                        notifyItemChanged(lastPlayingPosition);
                    }
                    notifyItemChanged(playingPosition);
                    notifyItemChanged(selectedPosition);
                    if (listener != null) {
                        listener.onMusicSelected(info, position);
                    }
                }
            }
        });
    }

    public final void bindAllMusicItem(AllMusicViewHolder holder, final MusicInfo info, final int position) {
        holder.titleText.setText(info.getMusicTitle());
        // The icon is fixed rather than taken from the item, so this row never starts a Picasso
        // request.
        holder.musicImage.setImageDrawable(webBridge.getResources().getDrawable(R.drawable.media_sdk_ic_all_music));
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAllMusicSelected();
                }
            }
        });
    }

    /**
     * Local tracks load from an audioimg URI carrying the path, song id and album id; remote
     * tracks load from the cover string. A remote track with an empty cover gets the default icon
     * at once and no request, so CoverLoadCallback is not called for it.
     */
    public final void loadCover(final RoundedImageView view, final MusicInfo musicInfo) {
        RequestCreator musicRequestCreator = null;
        Picasso picasso = SSZMediaPicasso.with(view.getContext());
        if (musicInfo.isLocalMusic) {
            musicRequestCreator = picasso.load(Uri.parse("audioimg:" + musicInfo.musicPath + "?songid=" + musicInfo.songid + "&albumid=" + musicInfo.albumId));
        } else {
            if (!TextUtils.isEmpty(musicInfo.cover)) {
                musicRequestCreator = picasso.load(musicInfo.cover);
            } else {
                view.setImageResource(R.drawable.media_sdk_ic_music_default);
            }
        }
        if (null != musicRequestCreator) {
            // Decodes to a 48 dp square with center crop; RGB_565 uses 2 bytes per pixel instead
            // of 4. noFade turns off Picasso's own fade, since CoverLoadCallback runs its own
            // alpha animation. The tag groups these requests so Picasso can pause or cancel them
            // together.
            musicRequestCreator.resize(ScreenUtils.dip2px(view.getContext(), 48.0F), ScreenUtils.dip2px(view.getContext(), 48.0F))
                    .centerCrop()
                    .error(R.drawable.media_sdk_ic_music_default)
                    .placeholder(R.drawable.media_sdk_ic_music_default)
                    .tag("media_sdk_photo_tag")
                    .config(Bitmap.Config.RGB_565)
                    .noFade()
                    .into(view, new CoverLoadCallback(this, musicInfo, view));
        }
    }

    public final void updatePlayingIndicator(MusicViewHolder holder, MusicInfo info, int position) {
        // States 1 and 2 show the bar only on the playing row and remove it from the layout
        // elsewhere. States 0, 4, 5 and 6 hide it but keep its space. Any other state leaves
        // whatever visibility a recycled holder already had.
        switch (info.state) {
            case 0:
            case 4:
            case 5:
            case 6:
                holder.progressBar.setVisibility(View.INVISIBLE);
                break;
            case 1:
            case 2:
                if (playingPosition == position) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Holds a music row's views, looked up once per holder rather than on every bind.
     */
    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout contentLayout;
        public ConstraintLayout imageRootLayout;
        public RoundedImageView musicImage;
        public ProgressBar progressBar;
        public TextView titleText;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.cl_content);
            imageRootLayout = itemView.findViewById(R.id.cl_image_root);
            musicImage = itemView.findViewById(R.id.image_music);
            progressBar = itemView.findViewById(R.id.pb);
            titleText = itemView.findViewById(R.id.text_name);
        }
    }

    // holder of the entry that opens the full music list
    public static class AllMusicViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout contentLayout;
        public ConstraintLayout imageRootLayout;
        public RoundedImageView musicImage;
        public ProgressBar progressBar;
        public TextView titleText;

        /**
         * Looks up the same ids as MusicViewHolder because both view types inflate the same
         * layout.
         */
        public AllMusicViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.cl_content);
            imageRootLayout = itemView.findViewById(R.id.cl_image_root);
            musicImage = itemView.findViewById(R.id.image_music);
            progressBar = itemView.findViewById(R.id.pb);
            titleText = itemView.findViewById(R.id.text_name);
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stays at its default 0 until a click first reaches the branch that moves playback.
     */
    public int getLastSelectedPosition() {
        return lastSelectedPosition;
    }

    /**
     * Changes only the field; rows keep their look until the caller notifies them.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Like setPlayingPosition, this refreshes no row and leaves lastSelectedPosition as it was.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    /** The list shown (the same instance); changes to it show after a notify. */
    public List<MusicInfo> getMusicList() {
        return bridgeMap;
    }

    /** Shows the given list itself; does not notify, the caller refreshes the rows. */
    public void setMusicList(List<MusicInfo> musicList) {
        this.bridgeMap = musicList;
    }
}
