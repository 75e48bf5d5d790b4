/*
 * RecyclerView adapter over the inherited bridgeMap list of MediaEditBottomBarEntity items for a
 * template preview strip. Each row has a square thumbnail sized so about 5.2 items span the screen
 * width minus 96dp. It also shows the item's predefined time in tenths of seconds, rounded up, and
 * an indicator that is visible only on selectedPosition. Tapping a thumbnail reports the entity
 * and its position to the OnBottomEventCallBack. The inherited webBridge is the context for sizing
 * and image loading, and rows are inflated through webViewCallbacks.
 */
package app.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import adapter.BaseMediaAdapter;

import video.media.DisplayUtils;

public class TemplatePreviewAdapter extends BaseMediaAdapter<MediaEditBottomBarEntity> {

    public int selectedPosition = 0;
    /**
     * Called without a null check, so it must be set before any thumbnail is tapped.
     */
    public MediaTemplatePreviewBottomBarView.OnBottomEventCallBack listener;

    public TemplatePreviewAdapter(Context context) {
        super(context);
    }

    public void setItems(ArrayList<MediaEditBottomBarEntity> items) {
        // Stores the caller's list itself and does not notify; the caller must refresh the view.
        this.bridgeMap = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds every row only when the selection actually changes, so the indicator moves.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) holder;
        final MediaEditBottomBarEntity mediaEditBottomBarEntity =
                bridgeMap.get(position);
        //设置View的大小
        int width = DisplayUtils.getScreenWidth(webBridge);
        int leftMargin = DisplayUtils.dp2px(webBridge, 96.0F);
        // For example, a 1080px screen with 96dp equal to 288px gives (1080 - 288) / 5.2 = 152.3,
        // rounded to 152px for both sides.
        int itemWidth = Math.round((width - leftMargin) / (float) 5.2);
        ViewGroup.LayoutParams layoutParams = previewViewHolder.picture.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        previewViewHolder.picture.setLayoutParams(layoutParams);

        loadPreviewImage(previewViewHolder.picture, mediaEditBottomBarEntity, position, "kkkkkk");
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        // Divides by 100, rounds up, then divides by 10. For example, 2301 gives 23.01, then 24,
        // then 2.4, shown as "2.4s"; 2300 gives "2.3s".
        String templatePredefinedTimeString = decimalFormat.format((float) Math.ceil((double) mediaEditBottomBarEntity.getTemplatePredefinedTime() / 100D) / 10f) + "s";
        Log.i("PreviewMediaAdapter", "templatePredefinedTimeString original: " + mediaEditBottomBarEntity.getTemplatePredefinedTime() + "display: " +  templatePredefinedTimeString);
        previewViewHolder.durationText.setText(templatePredefinedTimeString);
        if (position == selectedPosition) {
            previewViewHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            previewViewHolder.indicator.setVisibility(View.INVISIBLE);

        }
        previewViewHolder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entity from bridgeMap when the tap happens, using the position
                // captured at bind time.
                listener.onBottomEvent(
                        bridgeMap.get(position),
                        position);
            }
        });
    }

    public final void loadPreviewImage(ImageView imageView, MediaEditBottomBarEntity entity, int position, String key) {
        // Image types load the file URI with the same request settings as the template adapter.
        // Other types build a "videoframe:" URI only when the view is non-null.
        if (entity.getPictureType().startsWith("image")) {
            try {
                SSZMediaPicasso.with(webBridge)
                        .load(toFileUri(entity.getPath()))
                        .resize(320, 320).centerCrop()
                        .error(res.DrawableIds.media_sdk_image_placeholder)
                        .tag("media_sdk_photo_tag")
                        .config(Bitmap.Config.RGB_565)
                        .onlyScaleDown()
                        .into(imageView);
            } catch (Exception e) {
            }
        } else {
            if (imageView != null) {
                // 使用视频帧的URI加载
                long startTime = 0;
                if (entity.getTrimmerEntity() != null) {
                    // Without a trimmer entity the offset stays 0. With a start time of 2, the URI
                    // gets offset=2000, followed by the entity's id.
                    startTime = entity.getTrimmerEntity().getStartTime() * 1000L;
                }
                String imageVideoURI = "videoframe:" + entity.getPath() + "?offset=" + startTime + "&id=" + entity.getId();
                Uri videoFrameUri = Uri.parse(imageVideoURI);

                SSZMediaPicasso.with(webBridge)
                        .load(videoFrameUri)
                        .resize(320, 320).centerCrop()
                        .error(res.DrawableIds.media_sdk_image_placeholder)
                        .tag("media_sdk_photo_tag")
                        .config(Bitmap.Config.RGB_565)
                        .onlyScaleDown()
                        .into(imageView);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter has a single row layout, so viewType is not consulted.
        return new PreviewViewHolder(webViewCallbacks.inflate(res.LayoutIds.media_sdk_template_preview_grid_item, parent, false));
    }


    public static class PreviewViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public RoundedImageView picture;
        public TextView durationText;
        public ImageView indicator;

        public PreviewViewHolder(View view) {
            super(view);
            container = view;
            picture = view.findViewById(res.ViewIds.iv_picture);
            // The corner radius is set once when the holder is created, not on every bind.
            picture.setCornerRadius(5.0F);
            durationText = container.findViewById(res.ViewIds.tv_duration);
            indicator = container.findViewById(res.ViewIds.template_preview_indicator);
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
