package app.client.delivery.presentation.ui.common.image;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.foody.delivery.R;

/** Photos (files) side by side, each small; a tap hands its position on. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.PhotoHolder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public final List<String> paths = new ArrayList<>();
    public OnPhotoClickListener listener;

    public void setPaths(List<String> photos) {
        paths.clear();
        paths.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fd_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onPhotoClick(holder.getAdapterPosition());
            }
        });
    }

    public static final class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        PhotoHolder(View row) {
            super(row);
            image = row.findViewById(R.id.iv_photo);
        }
    }
}
