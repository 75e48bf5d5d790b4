/*
 * A top bar for the trim screen that inflates its layout into itself, holds the close, next, done
 * and title views, and passes taps to one MediaTopViewCallback. The next text and the done icon
 * both call onNextClicked, and the close icon calls close. The touchEnabled flag, switched by
 * disableTouch and enableTouch, gates dispatchTouchEvent so no child sees events while it is
 * false. bind fills the button text and close icon from TrimVideoParams, so it needs the views
 * that the three-argument constructor finds through initView.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import app.trim.thumb.LayoutIds;
import app.trim.thumb.ViewIds;

public class MediaTrimTopView extends RelativeLayout {
    public MediaTopViewCallback mediaTopViewCallback;
    public TextView tvNext;
    public ImageView ivClose;
    public ImageView ivDone;
    public RobotoTextView tvTitle;
    public View contentView;
    /**
     * Starts true, so a new bar accepts touches; only dispatchTouchEvent reads it.
     */
    public boolean touchEnabled = true;

    public MediaTrimTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes defStyleAttr 0 so inflation and listener wiring happen only in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public void disableTouch() {
        touchEnabled = false;
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    /**
     * The text is set before the try, so if getLeftResId or setImageResource throws, the label is
     * still applied and the error is only printed.
     */
    public void bind(TrimVideoParams params) {
        tvNext.setText(params.getButtonContent());
        try {
            ivClose.setImageResource(params.getLeftResId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // its children.
        contentView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_view_trimer_top, this, true);
        tvNext = contentView.findViewById(ViewIds.tv_next);
        ivClose = contentView.findViewById(ViewIds.iv_close);
        ivDone = contentView.findViewById(ViewIds.iv_done);
        tvTitle = contentView.findViewById(ViewIds.tv_title);

        ivClose.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback may not be set yet; a tap before setMediaTopViewCallback is
                        // dropped.
                        if (mediaTopViewCallback != null) {
                            mediaTopViewCallback.close();
                        }
                    }
                });

        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaTopViewCallback != null) {
                    mediaTopViewCallback.onNextClicked();
                }
            }
        });
        // Routes to the same onNextClicked as tvNext, so a callback cannot tell the two apart.
        ivDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaTopViewCallback != null) {
                    mediaTopViewCallback.onNextClicked();
                }
            }
        });
    }

    // Swallows all touches while touch is disabled
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Returning false without calling super keeps every child from seeing the event and
            // reports it as unhandled to the parent.
            return false;
        }
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public ImageView getIvDone() {
        return ivDone;
    }

    public TextView getTvNext() {
        return tvNext;
    }

    public RobotoTextView getTvTitle() {
        return tvTitle;
    }

    public void setMediaTopViewCallback(MediaTopViewCallback mediaTopViewCallback) {
        this.mediaTopViewCallback = mediaTopViewCallback;
    }

    /**
     * onNextClicked fires for both tv_next and iv_done; close fires only for iv_close.
     */
    public interface MediaTopViewCallback {
        void onNextClicked();

        void close();
    }

    public MediaTrimTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs during construction, so the view fields are filled as soon as the object
        // exists.
        initView(context);
    }
}
