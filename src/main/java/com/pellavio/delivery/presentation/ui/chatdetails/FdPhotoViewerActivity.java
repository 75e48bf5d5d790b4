/*
 * Shows a photo from the "photo_url" intent extra in a zoomable PhotoView and lets the user save
 * it to the device's image gallery. A missing or blank URL closes the screen at once, before any
 * layout is set. The save button opens a confirmation dialog. Confirming loads the same URL again
 * through Picasso into the activity's PhotoSaveTarget, which writes the bitmap to MediaStore and
 * shows a toast when the insert succeeds. onDestroy cancels any pending save request for that
 * target.
 */
package com.pellavio.delivery.presentation.ui.chatdetails;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import common.app.core.data.helper.DateUtil;
import common.app.core.presentation.widget.dialog.ActionDialog;
import common.app.core.presentation.widget.dialog.ActionDialogData;
import app.delivery.core.util.ResourceUtils;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import vn.foody.delivery.R;

public final class FdPhotoViewerActivity extends AppCompatActivity {
    /**
     * Maps view ids to Views. findCachedViewById fills it lazily, the same way as in the chat
     * details activity.
     */
    public HashMap viewCache;
    /**
     * Kept in a field because Picasso holds a Target only by weak reference. A target built inside
     * the click handler could be collected before its bitmap arrives, and the save would then be
     * silently lost.
     */
    public final PhotoSaveTarget saveTarget = new PhotoSaveTarget();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String photoUrl = this.getIntent().getStringExtra("photo_url");
        // isBlank also treats a whitespace-only URL as missing.
        if (!(photoUrl == null || StringsKt.isBlank(photoUrl))) {
            this.setContentView(R.layout.fd_activity_photo_viewer);
            ((AppCompatImageView)this.findCachedViewById(R.id.iv_app_bar_back)).setOnClickListener
                    (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FdPhotoViewerActivity.this.finish();
                }
            });
            TextView titleView = (TextView)this.findCachedViewById(R.id.tv_app_bar_title);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tv_app_bar_title");
            titleView.setText((CharSequence)this.getString(R.string.fd_label_view_photo));
            AppCompatImageView rightButton = (AppCompatImageView)this.findCachedViewById(R.id.iv_app_bar_right);
            Intrinsics.checkExpressionValueIsNotNull(rightButton, "iv_app_bar_right");
            rightButton.setVisibility(View.VISIBLE);
            ((AppCompatImageView)this.findCachedViewById(R.id.iv_app_bar_right)).setImageResource(R.drawable.fd_ic_save);
            ((AppCompatImageView)this.findCachedViewById(R.id.iv_app_bar_right)).setOnClickListener
                    (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FdPhotoViewerActivity activity = FdPhotoViewerActivity.this;
                    ActionDialogData dialogData = new ActionDialogData();
                    dialogData.title = FdPhotoViewerActivity.this.getString(R
                            .string.fd_label_save_photo_dialog_title);
                    dialogData.message = FdPhotoViewerActivity.this.getString(R.string
                            .fd_label_save_photo_dialog_message);
                    dialogData.positiveText = FdPhotoViewerActivity.this.getString(R.string.fd_action_save);
                    dialogData.listener = new ActionDialog.ActionListener() {
                        @Override
                        public final void onAction(DialogInterface dialog) {
                            // The load runs asynchronously and the dialog closes right away. The
                            // image is written later in PhotoSaveTarget.onBitmapLoaded, and only
                            // if the load succeeds.
                            Picasso.with(FdPhotoViewerActivity.this).load(photoUrl).into(FdPhotoViewerActivity.this.saveTarget);
                            dialog.dismiss();
                        }
                    };
                    dialogData.negativeText = FdPhotoViewerActivity.this.getString(R.string.fd_action_cancel);
                    DateUtil.showActionDialog(activity, dialogData);
                }
            });
            // The passed callback is null, so a failed display load gives no feedback.
            Picasso.with(this).load(photoUrl).into((PhotoView)this.findCachedViewById(R.id.iv_content), null);
        } else {
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        // Cancels a save still in progress, so a bitmap that arrives late is not written after the
        // activity has gone.
        Picasso.with(this).cancelRequest(this.saveTarget);
        super.onDestroy();
    }

    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public final class PhotoSaveTarget implements Target {
        @Override
        @SuppressLint({"SimpleDateFormat"})
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            // The title is "CourierPhoto_" followed by the local time in yyyyMMdd_HHmmss form. Two
            // saves within the same second therefore get the same title.
            String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
            // insertImage returns the new content URI as a String, or null if the insert fails. On
            // null no toast is shown, and the user gets no other feedback.
            String savedUri = MediaStore.Images.Media.insertImage(FdPhotoViewerActivity.this.getContentResolver(),
                    bitmap, "CourierPhoto_" + timeStamp, (String)null);
            if (savedUri != null) {
                ResourceUtils.showToast(R.string.fd_label_saved);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
