/*
 * RecyclerView adapter over the inherited bridgeMap list of template slots, where each slot is
 * either empty or filled with a media item. getItemViewType sorts the slots, and
 * onCreateViewHolder and onBindViewHolder turn them into two row kinds. An empty slot shows the
 * rule duration and can be highlighted and tapped to select. A filled slot shows a thumbnail, the
 * duration and a remove button. selectedPosition is the shared highlight state: it is changed by
 * clicks, setSelectedPosition and clearItemAt. replaceItem and clearItemAt change slot content and
 * then rebind every row. Clicks are reported to the TemplateItemListener.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

import java.util.Locale;

import adapter.BaseMediaAdapter;

import app.media3.TimeFormatUtils;

public class TemplateAdapter extends BaseMediaAdapter<SSZMediaTemplateEntity> {
    /**
     * When this is null, taps do nothing, and an empty-slot tap does not even move the highlight.
     */
    public TemplateItemListener listener;
    /**
     * Starts at 0, so the first slot is highlighted before any selection. It is only compared in
     * bindReplaceItem, so it affects only empty-slot rows.
     */
    public int selectedPosition = 0;
    public Context adapterContext;

    /**
     * Counts slots whose data is non-null and has a non-empty path, the same test that makes a row
     * view type 1. For example, four slots with two filled return 2.
     */
    public int getSelectedCount() {
        int mediaCount = 0;
        for (int i = 0; i < bridgeMap.size(); i++) {
            SSZMediaTemplateEntity entity = bridgeMap.get(i);

            if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getPath())) {
               mediaCount ++;
            }
        }
        return mediaCount;
    }

    public int indexOfPath(String path) {
        // Delegates to indexOf, which returns the first matching slot or -1.
        return indexOf(path);
    }

    public interface TemplateItemListener {
        void onItemPreview(int position, SSZMediaTemplateEntity entity);
        void onItemSelected(int position, SSZMediaTemplateEntity entity);
        void onItemRemoved(int position, SSZMediaTemplateEntity entity);
    }

    public TemplateAdapter(Context context) {
        super(context);
        this.adapterContext = context;
    }

    public void setListener(TemplateItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for an empty slot (no data, or an empty path) and 1 for a filled one;
        // onCreateViewHolder maps these two values to layouts.
        SSZMediaTemplateEntity entity = bridgeMap.get(position);
        if (entity.getData() == null || TextUtils.isEmpty(entity.getData().getPath())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SSZMediaTemplateEntity entity = bridgeMap.get(position);


        // The two instanceof checks are independent, and at most one matches a given holder.
        if (holder instanceof ReplaceViewHolder) {
            bindReplaceItem((ReplaceViewHolder) holder, entity, position);
        }

        if (holder instanceof SourceViewHolder) {
            bindSourceItem((SourceViewHolder) holder, entity, position);
        }
    }

    public final void bindReplaceItem(ReplaceViewHolder holder, SSZMediaTemplateEntity entity, int position) {
        // Shows the rule duration converted by TimeFormatUtils.toSeconds, followed by "s"; a
        // converted value of 3 shows "3s".
        holder.timeText.setText(String.format(Locale.getDefault(), "%1$s%2$s",
                String.valueOf(TimeFormatUtils.toSeconds(entity.getRule().getDuration())), "s"));
        boolean isSelected = position == selectedPosition;
        holder.contentLayout.setSelected(isSelected);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The highlight is moved before notifyDataSetChanged, so the rebind draws it
                    // on this row. The listener is called afterwards. position is the value
                    // captured at bind time.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    listener.onItemSelected(position, entity);
                }
            }
        });
    }

    public final void bindSourceItem(SourceViewHolder holder, SSZMediaTemplateEntity entity, int position) {
        // View type 1 guarantees data is non-null with a non-empty path here.
        String selectedLocalPath = entity.getData().getPath();

        loadThumbnail(holder.thumbnail, entity, position, selectedLocalPath);
        holder.durationText.setText(String.format(Locale.getDefault(), "%1$s%2$s",
                String.valueOf(TimeFormatUtils.toSeconds(entity.getRule().getDuration())), "s"));
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemRemoved(position, entity);
                }
            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPreview(position, entity);
                }
            }
        });
    }


    /**
     * 替换item
     */
    public void replaceItem(int position, SSZMediaTemplateEntity mediaTemplateEntity) {
        // The entity is marked as type 1 even when position is -1 and nothing is replaced.
        mediaTemplateEntity.setAdapterType(1);
        // -1 is indexOf's "not found" result; the list is left unchanged.
        if (position == -1) {
            return;
        }
        // The new entity takes over the duration of the slot it replaces, so each slot keeps its
        // template length.
        mediaTemplateEntity.getRule().setDuration(bridgeMap.get(position).getRule().getDuration());
        bridgeMap.set(position, mediaTemplateEntity);
        notifyDataSetChanged();
    }

    /**
     * 清除条目
     */
    public void clearItemAt(int position) {
        if (position == -1) {
            return;
        }
        // Emptying the path makes getItemViewType return 0, so the slot goes back to the empty
        // layout. The data object itself stays in place.
        bridgeMap.get(position).setAdapterType(0);
        bridgeMap.get(position).getData().setPath("");
        // The cleared slot becomes the highlighted one, ready to be filled again.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * A linear scan that returns the first slot whose data path equals the argument, skipping
     * slots with null data, or -1. For paths ["a", "", "a"] and "a", it returns 0.
     */
    public final int indexOf(String selectedLocalPath) {
        int index = -1;
        int mediumCount = bridgeMap.size();
        for (int i = 0; i < mediumCount; i++) {
            if (bridgeMap.get(i).getData() != null && bridgeMap.get(i).getData().getPath().equals(selectedLocalPath)) {
                index = i;
                break;
            }
        }

        return index;
    }
    public final void loadThumbnail(RoundedImageView imageView, SSZMediaTemplateEntity entity, int position, String checkString) {
        // Image mime types load from the file path as a file URI. Anything else loads a
        // "video:"-prefixed string for the loader. Both requests resize to 320x320 with center
        // crop, only scaling down, use RGB_565 and show the placeholder on error.
        if (entity.getData().getMimeType().startsWith("image")) {
            try {
                SSZMediaPicasso.with(adapterContext)
                        .load(toFileUri(entity.getData().getPath()))
                        .resize(320, 320).centerCrop()
                        .error(res.DrawableIds.media_sdk_image_placeholder)
                        .tag("media_sdk_photo_tag")
                        .config(Bitmap.Config.RGB_565)
                        .onlyScaleDown()
                        .into(imageView);
            } catch (Exception e) {
            }
        } else {
            // 使用视频帧的URI加载
            String imageVideoURI = "video:" + entity.getData().getPath();
            SSZMediaPicasso.with(adapterContext)
                    .load(imageVideoURI)
                    .resize(320, 320).centerCrop()
                    .error(res.DrawableIds.media_sdk_image_placeholder)
                    .tag("media_sdk_photo_tag")
                    .config(Bitmap.Config.RGB_565)
                    .onlyScaleDown()
                    .into(imageView);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(adapterContext);
        View itemView;
        // Only 0 and 1 are produced by getItemViewType; any other value returns null.
        if (viewType == 0) {
            itemView = inflater.inflate(res.LayoutIds.media_sdk_item_template_bottom_replace, parent, false);
            return new ReplaceViewHolder(itemView);

        } else if (viewType == 1) {
            itemView = inflater.inflate(res.LayoutIds.media_sdk_item_template_bottom_source, parent, false);
            return new SourceViewHolder(itemView);
        }
        return null;
    }

    public class ReplaceViewHolder extends RecyclerView.ViewHolder  {

        public TextView timeText;
        public RelativeLayout contentLayout;
        public ReplaceViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(res.ViewIds.tv_template_time);
            contentLayout = itemView.findViewById(res.ViewIds.rl_content);
        }
    }

    public class SourceViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public TextView durationText;
        public RelativeLayout removeButton;
        public ConstraintLayout contentLayout;
        public SourceViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(res.ViewIds.iv_media_preview);
            durationText = itemView.findViewById(res.ViewIds.tv_duration);
            removeButton = itemView.findViewById(res.ViewIds.lyt_remove);
            contentLayout = itemView.findViewById(res.ViewIds.cl_content);
        }
    }

    public final String toFileUri(String uriString) {
        String result = uriString;
        if (!uriString.startsWith("file://")) {
            result = "file://" + uriString;
        }
        return result;
    }
}
