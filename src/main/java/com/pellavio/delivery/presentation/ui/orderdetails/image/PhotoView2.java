package com.pellavio.delivery.presentation.ui.orderdetails.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** A picked photo's thumbnail with a delete button, which tells its listener the photo's id. */
public class PhotoView2 extends FrameLayout {

    public interface DeleteListener {
        void onPhotoDelete(int photoId);
    }

    private final ImageView imageView;
    private int photoId;
    private String photoPath;
    private DeleteListener deleteListener;

    public PhotoView2(Context context) {
        super(context);
        int size = ResourceUtils.getDimensionPixelSize(R.dimen.fd_photo_size);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(size, size));
        TextView delete = new TextView(context);
        delete.setText("X");
        delete.setContentDescription(ResourceUtils.getString(R.string.fd_action_delete_photo));
        delete.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onPhotoDelete(photoId);
            }
        });
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /** Shows the photo from its file. */
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        imageView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
