/*
 * Builds a horizontal strip of video thumbnails for a RecyclerView. loadFrames pulls a single
 * frame with MediaMetadataRetriever and scales it to 45 dp high at the video's aspect ratio. It
 * then appends an edge spacer, that same bitmap repeated as frame cells, and a closing edge
 * spacer. When addThumbWidth is positive the last cell becomes an add slot, so setAddThumbWidth
 * has to be called before loadFrames. onCreateViewHolder and onBindViewHolder dispatch on each
 * item's type, and the holders size their views from contentWidth, edgeWidth and addThumbWidth.
 * updateFrameBitmap and fillAddThumb later replace bitmaps in place, relying on the spacer at each
 * end.
 */
package app.trim.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.dalveren.sz.mediasdk.trim.data.VideoFrameData;

import video.media.DisplayUtils;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoFrameAdapter extends Adapter {
   public LayoutInflater inflater;
   /**
    * Once loadFrames has run, the first and last entries are type-3 spacers. loadFrames only
    * appends, so calling it twice leaves two strips back to back in this list.
    */
   public List<VideoFrameData> frames = new ArrayList();
   public int addThumbWidth;
   public int contentWidth;
   public int edgeWidth;

   public VideoFrameAdapter(Context context, int edgeWidth) {
      this.inflater = LayoutInflater.from(context);
      // Screen width minus 31 dp on each side. For example, if dpToPx gives 93, a 1080 px screen
      // yields 1080 - 186 = 894, and each thumbnail cell is then 894 / 9 = 99 px wide.
      this.contentWidth = ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 31) * 2;
      this.edgeWidth = edgeWidth;
   }

   /**
    * Static accessors that the inner holders use to read the enclosing adapter's widths.
    */
   public static int contentWidthOf(VideoFrameAdapter adapter) {
      return adapter.contentWidth;
   }

   public static int addThumbWidthOf(VideoFrameAdapter adapter) {
      return adapter.addThumbWidth;
   }

   public static int edgeWidthOf(VideoFrameAdapter adapter) {
      return adapter.edgeWidth;
   }

   public int getAddThumbWidth() {
      return this.addThumbWidth;
   }

   /**
    * Must be set before loadFrames, which checks it to decide whether the last cell is an add
    * slot. It must also be set before AddViewHolder instances are created, since their width is
    * read in the constructor.
    */
   public void setAddThumbWidth(int addThumbWidth) {
      this.addThumbWidth = addThumbWidth;
   }

   @Override
   public int getItemCount() {
      return this.frames.size();
   }

   @Override
   public int getItemViewType(int position) {
      return this.frames.get(position).getType();
   }

   // View types: 1 = frame thumbnail, 2 = trailing add slot, 3 = edge spacer
   @Override
   @NonNull
   public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Any unrecognised type falls back to the thumbnail layout, so a bad type still produces a
      // row rather than an exception.
      switch(viewType) {
         case 1:
            return new VideoFrameAdapter.ThumbViewHolder(this.inflater.inflate(LayoutIds.video_thumb_item_layout, parent, false));
         case 2:
            return new VideoFrameAdapter.AddViewHolder(this.inflater.inflate(LayoutIds.video_thumb_add_layout, parent, false));
         case 3:
            return new VideoFrameAdapter.EdgeViewHolder(this.inflater.inflate(LayoutIds.video_thumb_edge_layout, parent, false));
         default:
            return new VideoFrameAdapter.ThumbViewHolder(this.inflater.inflate(LayoutIds.video_thumb_item_layout, parent, false));
      }
   }

   @Override
   public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      VideoFrameData data = this.frames.get(position);
      // The casts depend on getItemViewType having returned the same type, so the holder always
      // matches the data. Type-3 spacers carry no bitmap and need no binding.
      switch(data.getType()) {
         case 1:
            VideoFrameAdapter.ThumbViewHolder thumbHolder = (VideoFrameAdapter.ThumbViewHolder)holder;
            thumbHolder.thumbImageView.setImageBitmap(data.getBitmap());
            break;
         case 2:
            VideoFrameAdapter.AddViewHolder addHolder = (VideoFrameAdapter.AddViewHolder)holder;
            addHolder.addImageView.setImageBitmap(data.getBitmap());
      }

   }

   public void updateFrameBitmap(int unused, int index, Bitmap bitmap) {
      try {
         // index is offset by one for the leading edge spacer
         this.frames.get(index + 1).setBitmap(bitmap);
         this.notifyDataSetChanged();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void loadFrames(Context context, String path, int frameCount, int videoWidth, int videoHeight, long timeUs) {
      int thumbHeight = DisplayUtils.dpToPx(context, 45);
      // Integer arithmetic keeps the aspect ratio: with a thumbHeight of 135 and a 1920x1080
      // video, 135 * 1920 / 1080 = 240. videoHeight must be nonzero, or this line throws
      // ArithmeticException.
      int thumbWidth = thumbHeight * videoWidth / videoHeight;
      Bitmap frame = null;
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();

      try {
         retriever.setDataSource(path);
         // Any failure while opening the file or fetching the frame is swallowed, which leaves
         // frame null. The finally block still releases the retriever.
         frame = retriever.getFrameAtTime(timeUs);
      } catch (Exception e) {
      } finally {
         try {
            retriever.release();
         } catch (Exception e) {
         }
      }

      Bitmap bitmap = frame;
      if (frame == null) {
         // Without a usable frame, a drawable is shown instead, so the strip is still built.
         bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.media_trim_ic_default_gallery);
      }

      // A single scaled bitmap is created here and the same object is shared by every cell that
      // follows.
      bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, false);
      if (bitmap != null) {
         VideoFrameData data = new VideoFrameData();
         data.setType(3);
         this.frames.add(data);

         int i;
         // The loop adds frameCount - 1 cells and one more is added below, giving frameCount cells
         // in total. If frameCount is zero or negative, the loop is skipped and exactly one cell
         // is still added.
         for(i = 0; i < frameCount - 1; ++i) {
            data = new VideoFrameData();
            data.setBitmap(bitmap);
            data.setType(1);
            this.frames.add(data);
         }

         if (this.addThumbWidth > 0) {
            data = new VideoFrameData();
            data.setType(2);
            data.setBitmap(bitmap);
            this.frames.add(data);
         } else {
            data = new VideoFrameData();
            data.setType(1);
            data.setBitmap(bitmap);
            this.frames.add(data);
         }

         data = new VideoFrameData();
         data.setType(3);
         this.frames.add(data);
         this.notifyDataSetChanged();
      }

   }

   public void fillAddThumb() {
      try {
         // The layout is [edge, thumbs…, last cell, edge], so size - 2 is the last cell and size -
         // 3 is the thumbnail before it. Copying that thumbnail's bitmap lets the add slot mirror
         // the preceding frame. On a list with fewer than three items the lookup throws, and the
         // exception is caught.
         VideoFrameData lastFrame = this.frames.get(this.frames.size() - 3);
         VideoFrameData addFrame = this.frames.get(this.frames.size() - 2);
         if (lastFrame.getBitmap() != null) {
            addFrame.setBitmap(lastFrame.getBitmap());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final class AddViewHolder extends ViewHolder {
      public ImageView addImageView;

      public AddViewHolder(View itemView) {
         super(itemView);
         this.addImageView = (ImageView)itemView.findViewById(ViewIds.add_thumb);
         LayoutParams layoutParams = (LayoutParams)this.addImageView.getLayoutParams();
         layoutParams.width = VideoFrameAdapter.this.getAddThumbWidth();
         this.addImageView.setLayoutParams(layoutParams);
      }
   }

   public final class EdgeViewHolder extends ViewHolder {
      public View edgeView;

      public EdgeViewHolder(View itemView) {
         super(itemView);
         this.edgeView = itemView.findViewById(ViewIds.edge_thumb);
         LayoutParams layoutParams = (LayoutParams)this.edgeView.getLayoutParams();
         layoutParams.width = VideoFrameAdapter.edgeWidthOf(VideoFrameAdapter.this);
         this.edgeView.setLayoutParams(layoutParams);
      }
   }

   public final class ThumbViewHolder extends ViewHolder {
      public ImageView thumbImageView;

      public ThumbViewHolder(View itemView) {
         super(itemView);
         this.thumbImageView = (ImageView)itemView.findViewById(ViewIds.thumb);
         LayoutParams layoutParams = (LayoutParams)this.thumbImageView.getLayoutParams();
         // Dividing by 9 fits nine thumbnail cells across the content width, whatever the bitmap's
         // own scaled width is.
         layoutParams.width = VideoFrameAdapter.contentWidthOf(VideoFrameAdapter.this) / 9;
         this.thumbImageView.setLayoutParams(layoutParams);
      }
   }
}
