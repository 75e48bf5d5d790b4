/*
 * Custom tile that shows an identity photo with a title, an icon, and a background marking it
 * valid or in error. The constructor inflates the tile layout and makes its content area clickable
 * through ImageClickListener. setUrl loads a remote image with Picasso, while setPhotoPath decodes
 * a local file on the io scheduler and sets the bitmap on the main thread. Either path hides the
 * icon once an image is shown. Child views are cached by id, and pending local loads are disposed
 * when the view leaves its window.
 */
package com.pellavio.delivery.presentation.ui.user.inputinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.delivery.core.presentation.ui.user.inputinfo.ImageClickListener;
import app.core.delivery.rx.SchedulerProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FdInputIdImageView extends LinearLayout {
    /**
     * Holds the local-file loads started by setPhotoPath. It is disposed in onDetachedFromWindow,
     * and any Disposable added to a disposed composite is disposed immediately.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public HashMap viewCache;

    /**
     * Receives the tile when an image is selected. This class only stores the instance.
     */
    public interface Callback {
        void onImageSelected(FdInputIdImageView fdInputIdImageView);
    }

    public Callback callback;

    public final Callback getCallback() {
        return this.callback;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * A null, empty or whitespace-only URL leaves the tile unchanged. Any other URL loads with a
     * placeholder shown first.
     */
    public final void setUrl(String url) {
        boolean isBlank;
        if (url != null && !StringsKt.isBlank(url)) {
            isBlank = false;
        } else {
            isBlank = true;
        }

        if (!isBlank) {
            RequestCreator request = Picasso.with(getContext()).load(url);
            request.placeholder(R.drawable.fd_bg_photo_message_placeholder);
            ImageView imageView = (ImageView) findChildView(R.id.ivImage);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivImage");
            // Before layout the height is 0, so no resize is requested. After layout, a width of 0
            // lets Picasso match the view height while keeping the aspect ratio.
            if (imageView.getHeight() > 0) {
                request.resize(0, imageView.getHeight());
            }
            ImageView ivImage = (ImageView) findChildView(R.id.ivImage);
            request.into(ivImage, null);
            ImageView ivIcon = (ImageView) findChildView(R.id.ivIcon);
            Intrinsics.checkNotNullExpressionValue(ivIcon, "ivIcon");
            // The icon is hidden but keeps its space, so the tile does not
            // resize.
            ivIcon.setVisibility(View.INVISIBLE);
        }

    }

    public final void setPhotoPath(String photoPath) {
        Intrinsics.checkNotNullParameter(photoPath, "photoPath");
        Observable observable = Observable.fromCallable(new ImageLoadTask(photoPath));
        // These checks only confirm that a SchedulerProvider instance exists. The schedulers
        // themselves come directly from Schedulers.io and AndroidSchedulers.
        Objects.requireNonNull(SchedulerProvider.getInstance());
        Observable subscribed = observable.subscribeOn(Schedulers.io());
        Objects.requireNonNull(SchedulerProvider.getInstance());
        Observable observed = subscribed.observeOn(AndroidSchedulers.mainThread());

        Consumer<Bitmap> onBitmapLoaded = new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) {
                if (bitmap != null) {
                    ((ImageView) FdInputIdImageView.this.findChildView(R.id.ivImage)).setImageBitmap(bitmap);
                    ImageView ivIcon = (ImageView) FdInputIdImageView.this.findChildView(R.id.ivIcon);
                    Intrinsics.checkNotNullExpressionValue(ivIcon, "ivIcon");
                    ivIcon.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Errors from the load go to ErrorLogger, which prints them and leaves the tile as it was.
        Disposable disposable = observed.subscribe(onBitmapLoaded, ErrorLogger.INSTANCE);
        this.disposables.add(disposable);
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        TextView tvTitle = (TextView) findChildView(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        tvTitle.setText(title);
    }

    /**
     * true selects the normal background and false the error one. Each call replaces the previous
     * background, so the state can be toggled any number of times.
     */
    public final void setValid(boolean valid) {
        if (valid) {
            ((FrameLayout) findChildView(R.id.layoutContent)).setBackgroundResource(R.drawable.fd_bg_input_id_image);
        } else {
            ((FrameLayout) findChildView(R.id.layoutContent)).setBackgroundResource(R.drawable.fd_bg_input_id_image_error);
        }
    }

    /**
     * Stores each lookup under its id. A null result is stored as well, so the next call with that
     * id repeats findViewById.
     */
    public View findChildView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public FdInputIdImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // The tile fills its parent's width and wraps its height. inflate attaches the tile layout
        // as children, and those children must exist before findChildView is used.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.fd_view_input_id_image, this);
        FrameLayout layoutContent = (FrameLayout) findChildView(R.id.layoutContent);
        ImageClickListener imageClickListener = new ImageClickListener(this);
        layoutContent.setOnClickListener(imageClickListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.disposables.dispose();
    }

}
