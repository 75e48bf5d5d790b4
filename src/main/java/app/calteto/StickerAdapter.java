package app.calteto;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.util.ResourceUtils;
import app.sticker.ui.ImageResIds;
import app.sticker.ui.LayoutResIds;
import app.sticker.ui.StickerHost;
import app.sticker.ui.StickerIds;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

/**
 * Shows sticker icons loaded with Fresco. A click reports the position, the item and the measured
 * size, and only once the image is loaded.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final Context context;

  public OnStickerClickListener itemListener;

  public List<StickerIcon> stickers;

  public StickerHost statsReporter;
  /**
   * Positions whose GIF finished loading. Neither list is cleared by setStickers, so entries
   * outlive a data change.
   */
  public List<Integer> loadedPositions = new ArrayList<>();
  /**
   * Positions already sent to statsReporter, so each position is reported at most once.
   */
  public List<Integer> reportedPositions = new ArrayList<>();

  public StickerAdapter(Context context) {
    this.context = context;
  }

  public void setItemListener(OnStickerClickListener listener) {
    this.itemListener = listener;
  }

  public void setStatsReporter(StickerHost statsReporter) {
    this.statsReporter = statsReporter;
  }

  /**
   * Copies the given list into the adapter's own list, which is reused after the first call. A
   * null list empties the adapter.
   */
  public void setStickers(List<StickerIcon> stickers) {
    if (this.stickers == null) {
      this.stickers = new ArrayList<>(stickers == null ? 0 : stickers.size());
    } else {
      this.stickers.clear();
    }
    if (stickers != null) {
      this.stickers.addAll(stickers);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return stickers == null ? 0 : stickers.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    StickerViewHolder itemHolder = (StickerViewHolder) holder;
    // A null item skips binding entirely. The holder keeps its previous image, click listener and
    // loaded flag, but is still resized.
    final StickerIcon item = stickers.get(position);
    if (item != null) {
      itemHolder.setLoaded(false);
      // Gif and GifEntrance are bound the same way, with autoplay on. Every other type is bound as
      // a static sticker.
      if (item.stickerType == StickerType.Gif) {
        bindGifSticker(itemHolder, item, position, true);
      } else if (item.stickerType == StickerType.GifEntrance) {
        bindGifSticker(itemHolder, item, position, true);
      } else {
        bindStaticSticker(itemHolder, item, position);
      }
    }

    resizeItemView(itemHolder.image);
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new StickerViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(
                LayoutResIds.meida_sticker_layout_photo_editor_sticker_choose_item, parent, false));
  }

  public final void resizeItemView(View iv) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Integer division happens first. Example: 1080 px wide at density 3 gives 360 - 60 = 300 px.
    float itemSize = metrics.widthPixels / 3 - ScreenUtils.dip2px(context, 20);

    // Only the height is set. The item view must use RelativeLayout params, or the cast throws.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
    params.height = (int) itemSize;
    iv.setLayoutParams(params);
  }

  public final void bindGifSticker(
      final StickerViewHolder holder, final StickerIcon item, final int position, boolean isOnline) {

    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

    // A URL already in the disk cache is loaded directly with no placeholder. Otherwise a
    // progressive request shows the placeholder while loading.
    if (Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(item.stickIconUrl))) {
      controllerBuilder.setUri(Uri.parse(item.stickIconUrl));
      holder.image.getHierarchy().setPlaceholderImage(null);
    } else {
      ImageRequest imageRequest =
          ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.stickIconUrl))
              .setProgressiveRenderingEnabled(true)
              .build();
      controllerBuilder.setImageRequest(imageRequest);
      holder.image
          .getHierarchy()
          .setPlaceholderImage(ResourceUtils.getDrawable(ImageResIds.media_sticker_magic_placeholder));
    }

    AbstractDraweeController controller =
        controllerBuilder
            .setControllerListener(
                new ControllerListener<ImageInfo>() {
                  @Override
                  public void onSubmit(String id, Object caller) {}

                  @Override
                  public void onFinalImageSet(
                      String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // The recorded size is the image's pixels divided by 3, treated as dp.
                    // Example: a 300 px wide image at density 2 gives 100 dp, which is 200 px.
                    if (holder.image.getDrawable() != null) {
                      holder.setWidth(ScreenUtils.dip2px(context, imageInfo.getWidth() / 3.0F));
                      holder.setHeight(ScreenUtils.dip2px(context, imageInfo.getHeight() / 3.0F));
                    }
                    // Set even when no drawable was produced. Until then, clicks are ignored.
                    holder.setLoaded(true);
                    if (!loadedPositions.contains(position)) {
                      loadedPositions.add(position);
                    }
                  }

                  @Override
                  public void onIntermediateImageSet(
                      String id, @Nullable ImageInfo imageInfo) {}

                  @Override
                  public void onIntermediateImageFailed(String id, Throwable throwable) {}

                  @Override
                  public void onFailure(String id, Throwable throwable) {}

                  @Override
                  public void onRelease(String id) {}
                })
            .setAutoPlayAnimations(isOnline)
            .build();

    holder.image.setController(controller);
    holder.image.setOnClickListener(
        v -> {
          if (itemListener != null) {
            // Clicks before the final image is set are ignored, and nothing happens without a
            // listener.
            if (!holder.loaded) {
              return;
            }
            itemListener.onStickerClick(position, item, holder.getWidth(), holder.getHeight());
          }
        });
    // statsReporter must be set before the first bind, because it is used here without a null
    // check.
    if (!reportedPositions.contains(position)) {
      statsReporter.setStickerLabel(item.imageId, position);
      reportedPositions.add(position);
    }
  }

  /**
   * Same as bindGifSticker, except there is no autoplay, failures are logged and loadedPositions
   * is not updated.
   */
  public final void bindStaticSticker(
      final StickerViewHolder holder, final StickerIcon item, final int position) {
    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
    if (Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(item.stickIconUrl))) {

      controllerBuilder.setUri(Uri.parse(item.stickIconUrl));
      holder.image.getHierarchy().setPlaceholderImage(null);
    } else {
      ImageRequest imageRequest =
          ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.stickIconUrl))
              .setProgressiveRenderingEnabled(true)
              .build();
      controllerBuilder.setImageRequest(imageRequest);
      holder.image
          .getHierarchy()
          .setPlaceholderImage(ResourceUtils.getDrawable(ImageResIds.media_sticker_magic_placeholder));
    }
    AbstractDraweeController controller =
        controllerBuilder
            .setControllerListener(
                new ControllerListener<ImageInfo>() {
                  @Override
                  public void onSubmit(String id, Object callerContext) {}

                  @Override
                  public void onFinalImageSet(
                      String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    if (holder.image.getDrawable() != null) {
                      holder.setWidth(ScreenUtils.dip2px(context, imageInfo.getWidth() / 3.0F));
                      holder.setHeight(ScreenUtils.dip2px(context, imageInfo.getHeight() / 3.0F));
                    }
                    holder.setLoaded(true);
                  }

                  @Override
                  public void onIntermediateImageSet(
                      String id, @Nullable ImageInfo imageInfo) {}

                  @Override
                  public void onIntermediateImageFailed(String id, Throwable throwable) {}

                  @Override
                  public void onFailure(String id, Throwable throwable) {
                    Log.e("RecyclerViewAdapter", Log.getStackTraceString(throwable));
                  }

                  @Override
                  public void onRelease(String id) {}
                })
            .build();

    holder.image.setController(controller);
    holder.image.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemListener != null) {
              if (!holder.loaded) {
                return;
              }
              itemListener.onStickerClick(position, item, holder.getWidth(), holder.getHeight());
            }
          }
        });
    if (!reportedPositions.contains(position)) {
      statsReporter.setStickerLabel(item.imageId, position);
      reportedPositions.add(position);
    }
  }

  /**
   * Holds the last measured size in pixels and a flag that gates clicks until the image is loaded.
   */
  public static class StickerViewHolder extends RecyclerView.ViewHolder {
    public int height;
    public int width;

    public SimpleDraweeView image;

    public boolean loaded;

    public StickerViewHolder(View view) {
      super(view);
      image = (SimpleDraweeView) view.findViewById(StickerIds.gif_view);
    }

    public int getHeight() {
      return height;
    }

    public void setHeight(int height) {
      this.height = height;
    }

    public int getWidth() {
      return width;
    }

    public void setWidth(int width) {
      this.width = width;
    }

    public void setLoaded(boolean l) {
      loaded = l;
    }
  }

  /**
   * Receives the adapter position, the item and the size recorded when its image loaded.
   */
  public interface OnStickerClickListener {
    void onStickerClick(int pos, StickerIcon stickerIcon, int width, int height);
  }
}
