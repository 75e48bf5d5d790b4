/*
 * Shows only a crop rectangle of its children's content, scaled to fill the container at the
 * crop's aspect ratio. setCropInfo turns on crop mode. onMeasure then shrinks the container to the
 * crop's ratio, measures every child at the full video size times the same scale, and scrolls so
 * the crop's top-left corner sits at the container's origin. onLayout pins the children at (0, 0),
 * which those scroll offsets depend on. Without crop info the class behaves as a plain
 * FrameLayout.
 */
package com.dalveren.sz.mediasdk.trim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.trim.data.SerializableRect;

public class TrimVideoViewCropLayout extends FrameLayout {
    public int videoWidth;
    public int videoHeight;
    public SerializableRect cropRect;
    public boolean cropEnabled;

    public TrimVideoViewCropLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The rect needs a non-zero width and height, because onMeasure divides by both. Its
     * coordinates are in the video's pixel space, which videoWidth and videoHeight describe.
     */
    public void setCropInfo(SerializableRect rect, int videoWidth, int videoHeight) {
        this.cropEnabled = true;
        this.cropRect = rect;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (cropEnabled) {
            // 子view直接对齐左上角
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // Gravity and margins are ignored, so the scroll offsets set in onMeasure count
                // from each child's top-left corner.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cropEnabled) {
            // 先保证裁剪的区域对齐容器左上角，完全显示而不被截断
            // 再将子view以实际分辨率放大填充
            // 而裁剪区域不在容器内的地方，则放到容器外，设置scroll使它实际位于容器内
            int selfWidth = resolveSize(0, widthMeasureSpec);
            int selfHeight = resolveSize(0, heightMeasureSpec);

            float selfRatio = (float) selfHeight / selfWidth;
            float cropRatio = (float) cropRect.height() / cropRect.width();
            if (selfRatio > cropRatio) {
                // 裁剪区域比容器更宽，上下有空间剩余，将顶部和底部裁切掉
                selfHeight = (int) (selfWidth * cropRatio);
            } else {
                // 裁剪区域比容器更高，左右有空间剩余，将左右裁切掉, 直接按比例适配宽高
                selfWidth = (int) (selfHeight / cropRatio);
            }

            // 子view大小按比例放大，适配容器，达到填充效果
            int childWidth = videoWidth * selfWidth / cropRect.width();
            int childHeight = videoHeight * selfHeight / cropRect.height();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

            // 修改测量大小
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, childHeightSpec);
            }

            // On one axis the measured size can be smaller than the space offered, and the parent
            // decides where that leftover space goes.
            setMeasuredDimension(selfWidth, selfHeight);

            // 设置正确的scroll偏移量，直接按比例偏移
            int offsetX = selfWidth * cropRect.left / cropRect.width();
            int offsetY = selfHeight * cropRect.top / cropRect.height();

            setScrollX(offsetX);
            setScrollY(offsetY);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
