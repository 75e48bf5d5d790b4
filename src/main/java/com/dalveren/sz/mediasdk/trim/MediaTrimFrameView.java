/*
 * Shows a horizontal strip of video thumbnails under a two-handle range bar, and turns pixel
 * positions into video milliseconds so the user can pick a segment to trim. After the constructor
 * has measured the layout, setupFrames sizes the strip and msPerPixel. setupSeekBar then builds
 * the RangeSeekBarView from the rangeMin/rangeMax that setupFrames set, so setupFrames must run
 * first. shootThumbs fills in thumbnails through ThumbCallback and ThumbPostRunnable. Every time
 * value uses one formula: (scrollPos + handle pixel) × msPerPixel + rangeEnd. Scroll and handle
 * events are converted this way and forwarded to MediaTrimFrameListener as seek requests and range
 * changes, and the time label is refreshed.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.trim.thumb.LayoutIds;
import app.trim.thumb.StringIds;
import app.trim.thumb.VideoFrameAdapter;
import app.trim.thumb.ViewIds;
import media.MediaTypeUtils;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import app.recycler.ItemClickHelper;

import app.resources.BackgroundExecutor;

import app.delivery.core.util.ResourceUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;

import video.media.DisplayUtils;
import video.media.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import video.media.SoftDecodeManager;
import video.media.ThumbnailExtractor;

/**
 * 截取视频中“视频分帧，预览，选择”的自定义控件
 */

public class MediaTrimFrameView extends RelativeLayout {

    private static final String TAG = "MediaTrimFrameView";

    public View rootView;
    public LinearLayout seekBarLayout;

    public RecyclerView frameRecyclerView;
    public VideoFrameAdapter frameAdapter;
    public RangeSeekBarView rangeSeekBar;
    public TextView timeText;
    public View leftHandleView;
    public View rightHandleView;
    public FrameLayout videoFramesLayout;

    /**
     * After initDimensions it also holds half of the pixels left over when the usable width is
     * split into nine frames; computeScrollX treats adapter item 0 as this wide.
     */
    public int sidePadding;  //截取视频RecyclerView两边多余的空白
    /**
     * Number of full-width frame cells: nine when the video fits in maxTrimTime, more when the
     * strip must scroll.
     */
    public int frameCount;
    public int frameWidth;
    public int spacing;
    /**
     * Number of thumbnails requested from the adapter; it is frameCount plus one when a partial
     * trailing cell (lessWidth) exists.
     */
    public int thumbCount;

    // 视频选择范围<min,max>, 单位：毫秒
    public long rangeMin;
    /**
     * Duration the range bar spans: the whole clip if it fits in maxTrimTime, otherwise
     * maxTrimTime.
     */
    public long rangeMax;

    /**
     * Set by setRangeBounds: rangeEnd receives the start bound and rangeStart the end bound, and
     * seek positions are clamped into [rangeEnd, rangeStart].
     */
    public long rangeStart;
    public long rangeEnd;
    public long totalDuration;
    /**
     * Defaults of 3 s and 60 s that setupFrames replaces with the values from TrimVideoParams.
     */
    public long minTrimTime = 3 * 1000L;
    public long maxTrimTime = 60 * 1000L;

    public ThumbnailExtractor frameExtractor;
    public MediaTrimFrameListener mediaFrameListener;

    // 帧列表滚动距离
    public float scrollPos = 0;
    // 临界点移动距离
    public int scrollThreshold;
    /**
     * True after a seek to a handle edge and false after a seek to the play line; syncSeekBarState
     * passes it to resumeAnim.
     */
    public boolean isSeeking;
    /**
     * Offset at which onScrolled last acted; with the default scrollThreshold of 0, every scroll
     * event passes the distance check.
     */
    public float lastScrollPos;
    /**
     * Set by setupFrames so that nine frames minus one spacing span exactly rangeMax milliseconds.
     */
    public float msPerPixel; //一像素多少毫秒
    public int lessWidth; // 末尾不足一帧的宽度
    public TrimVideoParams trimParams;
    public boolean overLimit; // 是否超过MAX_TRIM_TIME
    /**
     * How far the strip can scroll past the first nine frames; onScrolled caps scrollPos at this
     * value.
     */
    public float extraWidth; // 长视频多出来的屏幕宽度

    public MediaTrimFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs here, so the layout, dimensions and adapter exist as soon as the view is
     * constructed.
     */
    public MediaTrimFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Picks the label for a restored selection: an explicit left/right choice comes first, then
     * the full range if it fits in trimMaxTime, otherwise 0..trimMaxTime. For example, a 90 s
     * range with a 60 s max and no choice gives a range of 60000.
     */
    public void setTrimParams(TrimVideoParams params) {
        this.trimParams = params;

        String timeStr;
        long timeRange;
        if (params.getChooseRightTime() > params.getChooseLeftTime()) {
            timeRange = params.getChooseRightTime() - params.getChooseLeftTime();
            timeStr = ThumbnailExtractor.formatElapsed(params.getChooseLeftTime(), params.getChooseRightTime());
        } else if (params.getRightRange() - params.getLeftRange() <= params.getTrimMaxTime()) {
            timeRange = params.getRightRange() - params.getLeftRange();
            timeStr = ThumbnailExtractor.formatElapsed(params.getLeftRange(), params.getRightRange());
        } else {
            timeRange = params.getTrimMaxTime();
            timeStr = ThumbnailExtractor.formatElapsed(0, timeRange);
        }

        setTimeText(timeStr, timeRange);
    }

    /**
     * 设置视频头尾移动回调函数
     */
    public final RangeSeekBarView.OnRangeSeekBarChangeListener rangeSeekListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {
        @Override
        public void onLoopRestart() {
            seekToMinPos(true, false);
        }

        @Override
        public void onSeekValues(long minValue, long maxValue, long leftValue, RangeSeekBarView.Thumb thumb, boolean confirm) {
            if (thumb != null) {
                if (thumb.equals(RangeSeekBarView.Thumb.MIN)) {
                    seekToMinPos(false, confirm);
                    refreshTimeText();
                } else if (thumb.equals(RangeSeekBarView.Thumb.MAX)) {
                    seekToMaxPos(confirm);
                    refreshTimeText();
                } else if (thumb.equals(RangeSeekBarView.Thumb.LINE)) {
                    seekToLinePos(confirm);
                }

                if (mediaFrameListener != null) {
                    mediaFrameListener.onThumbMoved(thumb);
                }
            } else {
                refreshTimeText();
            }
        }

        @Override
        public void onLineReleased() {
            // Releasing the play line reports the left-handle position as an int through
            // onPositionCallback instead of a seek request.
            notifyMinPos();
        }

        @Override
        public void onRangeChanged(RangeSeekBarView view, long minValue, long maxValue, int opCode, boolean isMin, boolean isMax, RangeSeekBarView.Thumb op) {
            // Toast texts show whole seconds: a minTrimTime of 3000 ms prints 3. The max warning
            // appears only for clips longer than maxTrimTime, because only then can the right
            // handle hit the limit.
            if (isMin) {
                int minInt = (int) (minTrimTime / 1000L);
                Toast.makeText(getContext(), ResourceUtils.getFormattedString(StringIds.media_sdk_trim_selected_min, minInt), Toast.LENGTH_SHORT).show();
            } else if (overLimit && isMax) {
                int maxInt = (int) (maxTrimTime / 1000L);
                Toast.makeText(getContext(), ResourceUtils.getFormattedString(StringIds.media_sdk_trim_selected_max, maxInt), Toast.LENGTH_SHORT).show();
            }

            notifyRangeChanged();
        }

        @Override
        public void onThumbPressed(RangeSeekBarView.Thumb op) {
            if (mediaFrameListener != null) {
                mediaFrameListener.onDragStart(op);
            }
        }

        @Override
        public void onThumbReleased(RangeSeekBarView.Thumb op) {
            if (mediaFrameListener != null) {
                mediaFrameListener.onDragEnd(op);
            }
        }

        @Override
        public void onPlayStateChanged(boolean playing) {
            seekToMinPos(playing, false);
        }
    };


    /**
     * Turns RecyclerView scrolling into time changes, because the selected segment moves when the
     * strip scrolls under the fixed handles.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            Log.d(TAG, "newState = " + newState);
            if (rangeSeekBar != null) {
                // When scrolling stops, a user seek to the left handle is issued so playback
                // restarts at the new segment start.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 界面静止
                    seekToMinPos(false, true);
                }

                rangeSeekBar.onVisibilityChanged(newState);

                if (mediaFrameListener != null) {
                    mediaFrameListener.onScrollPosChanged(newState, rangeSeekBar.isPlayStateWhenDrag());
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (rangeSeekBar == null) {
                return;
            }
            // The offset is recomputed from the first visible child instead of summing dx, so it
            // stays correct after scrollToPositionWithOffset.
            int offset = computeScrollX();
            scrollPos = offset;

            float delta = Math.abs(lastScrollPos - scrollPos);
            if (delta < scrollThreshold) {
                return;
            }

            Log.i(TAG, "scrollPos = " + scrollPos);

            // Caps scrollPos at extraWidth so positions cannot go past the end of the clip. For
            // example, with extraWidth 1335 an offset of 1400 is treated as 1335.
            if (scrollPos >= 0) {
                scrollPos = Math.max(0, scrollPos);
                if (extraWidth > 0) {
                    scrollPos = Math.min(scrollPos, extraWidth);
                }
                notifyRangeChanged();
                // 界面滚动，更新video帧数
                seekToMinPos(false, false);
            }

            // lastScrollPos takes the raw offset, not the capped scrollPos, so the threshold check
            // compares raw offsets.
            lastScrollPos = offset;
        }

    };

    /**
     * Uses sidePadding, so it must run after initDimensions; the adapter receives it for its
     * leading item.
     */
    public final void setupRecyclerView() {
        frameRecyclerView = findViewById(ViewIds.video_frames_recyclerView);

        frameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        ItemClickHelper.attach(frameRecyclerView, 1);

        frameAdapter = new VideoFrameAdapter(getContext(), sidePadding);
        frameRecyclerView.setAdapter(frameAdapter);
        frameRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Stops the seek-bar animation, reports tracking for the current video if trimParams is set,
     * and releases the thumbnail extractor.
     */
    public void releaseResources() {
        if (rangeSeekBar != null) {
            rangeSeekBar.stopAnim();
        }

        ThumbnailExtractor extractor = frameExtractor;
        if (extractor != null) {
            if (trimParams != null) {
                extractor.reportTracking(trimParams.getVideoPath(), trimParams.getWidth(), trimParams.getHeight());
            }
            extractor.release();
        }
    }

    /**
     * Clears isSeeking before pausing, so a later syncSeekBarState resumes with false.
     */
    public void stopSeeking() {
        if (rangeSeekBar != null) {
            isSeeking = false;
            rangeSeekBar.pauseAnim();
        }
    }

    public boolean isSeekBarBusy() {
        return rangeSeekBar.isTouching();
    }

    public void syncSeekBarState() {
        if (rangeSeekBar != null) {
            rangeSeekBar.resumeAnim(isSeeking);
        }
    }

    /**
     * Uses the same left-handle formula as seekToMinPos, but sends an int position callback and
     * does not request a seek.
     */
    public final void notifyMinPos() {
        isSeeking = true;
        float minValue = rangeSeekBar.getMinPosValue();
        // Pixel offset of the handle inside the whole strip (scroll plus on-screen position) times
        // msPerPixel gives milliseconds from the strip start; adding rangeEnd shifts it into the
        // clip's timeline. For example, scrollPos 200, handle 100, msPerPixel 67.4 and rangeEnd 0
        // give 20220.
        long originPos = (long) ((scrollPos + minValue) * msPerPixel);
        long pos = originPos + rangeEnd;
        pos = Math.min(Math.max(rangeEnd, pos), rangeStart);
        if (pos >= 0 && mediaFrameListener != null) {
            Log.i(TAG, "callBackOriginPos = " + pos + "   minValue = " + minValue + "   scrollPos = " + scrollPos);
            mediaFrameListener.onPositionCallback((int) pos);
        }
    }

    /**
     * 控制视频播放到头部原点的位置
     */
    public final void seekToMinPos(boolean playState, boolean isUserSeek) {
        // playState is forwarded as the playing flag, so looping and play-state changes can
        // restart playback from the left handle.
        isSeeking = true;
        float minValue = rangeSeekBar.getMinPosValue();
        long originPos = (long) ((scrollPos + minValue) * msPerPixel);
        long pos = originPos + rangeEnd;
        pos = Math.min(Math.max(rangeEnd, pos), rangeStart);
        if (pos >= 0 && mediaFrameListener != null) {
            Log.i(TAG, "seekToVideoOriginPos = " + pos + "   minValue = " + minValue + "   scrollPos = " + scrollPos);
            mediaFrameListener.onSeekRequested(pos, playState, isUserSeek);
        }
    }

    /**
     * 控制视频播放到尾部的位置
     */
    public final void seekToMaxPos(boolean isUserSeek) {
        // Always requests a paused seek, so the user sees the end frame while dragging the right
        // handle.
        isSeeking = true;
        float maxValue = rangeSeekBar.getMaxPosValue();
        long originPos = (long) ((scrollPos + maxValue) * msPerPixel);
        long pos = originPos + rangeEnd;
        pos = Math.min(Math.max(rangeEnd, pos), rangeStart);
        if (pos >= 0 && mediaFrameListener != null) {
            Log.i(TAG, "seekToVideoLastPos = " + pos + "   maxValue = " + maxValue + "   scrollPos = " + scrollPos);
            mediaFrameListener.onSeekRequested(pos, false, isUserSeek);
        }
    }

    /**
     * 控制视频播放到中间原点的位置
     */
    public final void seekToLinePos(boolean isUserSeek) {
        // Clears isSeeking, unlike the handle seeks, because the play line marks a playback point
        // rather than a segment edge.
        isSeeking = false;
        float linePos = rangeSeekBar.getLinePosValue();
        long originPos = (long) ((scrollPos + linePos) * msPerPixel);
        long pos = originPos + rangeEnd;
        pos = Math.min(Math.max(rangeEnd, pos), rangeStart);
        if (pos >= 0 && mediaFrameListener != null) {
            Log.i(TAG, "seekToVideoPosition = " + pos + "   lineValue = " + linePos + "   scrollPos = " + scrollPos);
            mediaFrameListener.onSeekRequested(pos, false, isUserSeek);
        }
    }


    /**
     * The incoming text is replaced in every branch, so the label depends only on timeRange and
     * minTrimTime. The seconds string is hundredths formatted to one decimal: 12345 ms → 1234 →
     * 12.34 → "12.3". Ranges of 61000 ms or more use the minute resource, and ranges under
     * minTrimTime show minTrimTime instead.
     */
    public final void setTimeText(String timeText, long timeRange) {
        Log.i(TAG, "setTimeText" + timeRange);
        long sec = (long) Math.ceil(timeRange / 10L);
        double dou = sec / 100.0;
        DecimalFormat format = new DecimalFormat("#0.0");
        String secStr = format.format(dou);
        if (timeRange >= (60 * 1000 + 1000)) {
            timeText = secStr;
            this.timeText.setText(ResourceUtils.getFormattedString(StringIds.media_sdk_trim_selected_minute, timeText));
        } else if (timeRange < minTrimTime) {
            timeText = ThumbnailExtractor.formatElapsed(0, minTrimTime);
            this.timeText.setText(ResourceUtils.getFormattedString(StringIds.media_sdk_trim_selected_second, timeText));
        } else {
            timeText = secStr;
            this.timeText.setText(ResourceUtils.getFormattedString(StringIds.media_sdk_trim_selected_second, timeText));
        }
    }

    /**
     * Fits the clip to a strip nine frames wide. Example with frameWidth 100 and spacing 10: a 30
     * s clip under a 60 s max gives msPerPixel 30000/890 ≈ 33.7. A 150 s clip gives msPerPixel
     * 60000/890 ≈ 67.4 and 150000/67.4 ≈ 2225 px, so frameCount = (2225+10)/100 = 22. lessWidth is
     * about 25+10, thumbCount is 23, and extraWidth is 13×100 + lessWidth.
     */
    public void setupFrames(TrimVideoParams trimVideoParams) {
        this.rangeMin = 0;
        totalDuration = trimVideoParams.getRightRange() - trimVideoParams.getLeftRange();
        this.minTrimTime = trimVideoParams.getTrimMinTime();
        this.maxTrimTime = trimVideoParams.getTrimMaxTime();

        if (totalDuration <= maxTrimTime) {
            frameCount = 9;
            rangeMax = totalDuration;
            thumbCount = 9;
            msPerPixel = totalDuration * 1.0f / (frameWidth * 9 - spacing);
        } else {
            overLimit = true;
            float maxRange = (float) (maxTrimTime);
            frameCount = (int) ((totalDuration * 1.0f) / maxRange * 9);
            rangeMax = maxTrimTime;
            msPerPixel = maxRange / (frameWidth * 9 - spacing);
            frameCount = (int) ((totalDuration / msPerPixel + spacing) / frameWidth);
            // Pixels of clip left after the full frames, plus one spacing; a positive value adds a
            // narrower trailing thumbnail through setAddThumbWidth.
            lessWidth = (int) ((totalDuration - frameWidth * frameCount * msPerPixel) / msPerPixel) + spacing;
            if (lessWidth >= 1) {
                thumbCount = frameCount + 1;
                Log.i(TAG, "lessWidth = " + lessWidth);
                if (frameAdapter != null) {
                    frameAdapter.setAddThumbWidth(lessWidth);
                }
            }
        }

        if (frameCount > 9) {
            extraWidth = (frameCount - 9) * frameWidth + lessWidth;
        } else {
            extraWidth = 0;
        }

        // Thumbnails start loading at the restored left choice time.
        frameAdapter.loadFrames(getContext(), trimVideoParams.getVideoPath(),
                thumbCount, trimVideoParams.getWidth(), trimVideoParams.getHeight(),
                trimVideoParams.getChooseLeftTime());

        Log.i(TAG, "frame mDuration : " + (totalDuration));
    }

    /**
     * Only the first call builds the bar; later calls return at once, so the listener does not get
     * a second initial range.
     */
    public void setupSeekBar(TrimVideoParams trimVideoParams) {
        if (rangeSeekBar != null) {
            return;
        }

        if (mediaFrameListener != null) {
            mediaFrameListener.onRangeChanged(rangeMin, rangeMax);
        }

        // Equal min and max trim times select the four-argument constructor, used when the
        // selection length is fixed.
        if (maxTrimTime == minTrimTime) {
            rangeSeekBar = new RangeSeekBarView(getContext(), rangeMin, rangeMax, true);
        } else {
            rangeSeekBar = new RangeSeekBarView(getContext(), rangeMin, rangeMax);
        }

        rangeSeekBar.setSelectedMinValue(rangeMin);
        rangeSeekBar.setSelectedMaxValue(rangeMax);
        rangeSeekBar.normalizeTimes(rangeMin, rangeMax);
        rangeSeekBar.setMinShootTime(minTrimTime);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeSeekListener);

        seekBarLayout.addView(rangeSeekBar);
        // A stored normalized range is applied only when it differs from the full 0..1 span.
        if (trimVideoParams.getNormalizedMinValue() > 0 || trimVideoParams.getNormalizedMaxValue() < 1) {
            rangeSeekBar.setNormalizedRange(trimVideoParams.getNormalizedMinValue(), trimVideoParams.getNormalizedMaxValue());
        }
    }

    /**
     * 获取视频播放原点位置
     */
    public long getPlayPos() {
        // Same formula as seekToLinePos, clamped into [rangeEnd, rangeStart]; returns the
        // play-line time without notifying anyone.
        float linePos = rangeSeekBar.getLinePosValue();
        long originPos = (long) ((scrollPos + linePos) * msPerPixel);
        long pos = originPos + rangeEnd;
        pos = Math.min(Math.max(rangeEnd, pos), rangeStart);
        return pos;
    }

    /**
     * 设置视频选择开始位置
     */
    public void setRangeBounds(long start, long end) {
        // The arguments are stored crosswise: start goes into rangeEnd, which every position adds
        // as its base, and end goes into rangeStart, the upper clamp.
        rangeEnd = start; //最小值
        rangeStart = end; //最大值
    }

    public long getChooseRightTime() {
        // Unlike getPlayPos, the result is not clamped.
        float maxValue = rangeSeekBar.getMaxPosValue();
        long rightPos = (long) ((scrollPos + maxValue) * msPerPixel);
        return rightPos + rangeEnd;
    }

    /**
     * 获取选择片段编辑开始位置
     */
    public long getChooseLeftTime() {
        // Returns 0 before setupSeekBar has created the bar.
        if (rangeSeekBar != null) {
            float minValue = rangeSeekBar.getMinPosValue();
            long originPos = (long) ((scrollPos + minValue) * msPerPixel);
            return originPos + rangeEnd;
        } else {
            return 0L;
        }
    }

    public long getLeftThumbProgress() {
        float minValue = rangeSeekBar.getMinPosValue();
        long originPos = (long) ((scrollPos + minValue) * msPerPixel);
        return originPos + rangeEnd;
    }

    /**
     * 设置滑动线位置
     */
    public void setLineProgress(long currentProgress) {
        if (rangeSeekBar != null) {
            float minValue = rangeSeekBar.getMinPosValue();
            float maxValue = rangeSeekBar.getMaxPosValue();
            long leftThumbProgress = (long) ((minValue + scrollPos) * msPerPixel) + rangeEnd;
            long rightThumbProgress = rangeEnd + (long) ((scrollPos + maxValue) * msPerPixel);
            rangeSeekBar.seekAnimTo(currentProgress, leftThumbProgress, rightThumbProgress);
            Log.i(TAG, "onPlayEvent leftThumbProgress: " + leftThumbProgress + " rightThumbProgress: " + rightThumbProgress + " currentProgress: " + currentProgress);
            if (currentProgress >= rightThumbProgress) {
                seekToMinPos(true, true);
            }
        }
    }

    /**
     * Together with getScrollOffset, gives the first visible item and its left edge, which
     * setScrollPos later passes to scrollToPositionWithOffset to restore the strip.
     */
    public int getScrollPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecyclerView.getLayoutManager();
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecyclerView.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(pos);
        return firstView.getLeft();
    }

    /**
     * scrollPos and lastScrollPos are set first, so the onScrolled call caused by the restore sees
     * no distance and does not issue a seek.
     */
    public void setScrollPos(TrimVideoParams params) {
        scrollPos = params.getScrollX();
        lastScrollPos = scrollPos;
        if (frameRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(params.getScrollPosition(), params.getOffset());
        }
    }

    public float getScrollPos() {
        return scrollPos;
    }

    public RangeSeekBarView getmRangeSeekBarView() {
        return rangeSeekBar;
    }

    public void setPlayStateWhenDrag(boolean isPlay) {
        if (rangeSeekBar != null) {
            rangeSeekBar.setPlayStateWhenDrag(isPlay);
        }
    }

    public boolean isSeekBarActive() {
        if (rangeSeekBar != null) {
            return rangeSeekBar.isPlayStateWhenDrag();
        } else {
            return false;
        }
    }

    /**
     * Implemented by the host screen. onPositionCallback carries only the released play-line
     * position, onSeekRequested carries every handle, line and scroll seek, and onRangeChanged
     * carries segment times in milliseconds.
     */
    public interface MediaTrimFrameListener {
        void onDragStart(RangeSeekBarView.Thumb op);

        void onDragEnd(RangeSeekBarView.Thumb op);

        void onThumbMoved(RangeSeekBarView.Thumb op);

        void onScrollPosChanged(int newState, boolean isPlaying);

        void onPositionCallback(int position);

        void onSeekRequested(long seekPos, boolean playing, boolean touched);

        void onRangeChanged(long minValue, long maxValue);
    }

    public void setMediaFrameViewListener(MediaTrimFrameListener listener) {
        mediaFrameListener = listener;
    }

    /**
     * Item 0 is counted as sidePadding wide and every later item as w wide. For example, first
     * visible position 3, w 100, sidePadding 93 and left -40 give 93 + 200 + 40 = 333.
     */
    public final int computeScrollX() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) frameRecyclerView.getLayoutManager();

        int pos = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(pos);

        int w = firstView.getWidth();
        int offset;

        Log.i(TAG, "position = " + pos + "    left = " + firstView.getLeft());
        if (pos == 0) {
            offset = Math.abs(firstView.getLeft());
        } else {
            offset = sidePadding + (pos - 1) * w - firstView.getLeft();
        }

        return offset;
    }

    /**
     * Holds the view weakly, so a pending extraction does not keep a destroyed view alive; results
     * arriving after the view is collected, or with a null bitmap, are dropped.
     */
    public static class ThumbCallback implements ResultCallback<Bitmap, Integer> {
        public WeakReference<MediaTrimFrameView> viewRef;

        public ThumbCallback(MediaTrimFrameView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onResult(Bitmap bitmap, Integer position) {
            if (viewRef.get() == null) {
                return;
            }
            final MediaTrimFrameView view = viewRef.get();
            if (bitmap != null) {
                BackgroundExecutor.getInstance().execute(
                        new ThumbPostRunnable(this, position, view, bitmap));
            }
        }
    }

    public void initViews(Context context) {
        // Views are looked up before initDimensions because it resizes leftHandleView and
        // rightHandleView.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.media_sdk_view_trimer_frame, this, true);
        videoFramesLayout = rootView.findViewById(ViewIds.video_frames_layout);
        seekBarLayout = rootView.findViewById(ViewIds.seekBarLayout);
        timeText = rootView.findViewById(ViewIds.tv_time);
        leftHandleView =  rootView.findViewById(ViewIds.view_one);
        rightHandleView = rootView.findViewById(ViewIds.view_two);

        initDimensions(context);
        setupRecyclerView();
    }

    public final void initDimensions(Context context) {
        // 视频分帧ImageView左右两边的白边的总计大小
        sidePadding = DisplayUtils.dpToPx(getContext(), 26 + 5);
        // 左右留出 X dp 的封面预览空间
        int coverWidth = DisplayUtils.dpToPx(getContext(), 31);
        DisplayUtils.dpToPx(getContext(), 11);
        // 单帧图片预览的宽度
        frameWidth = (ScreenUtils.getScreenWidth(getContext()) - coverWidth * 2) / 9;

        // 单帧预览图片之间的间隔
        spacing = DisplayUtils.dpToPx(getContext(), 4);

        // 设置视频头尾滑动条左右两边的Padding
        int handleMargin = (ScreenUtils.getScreenWidth(getContext()) - coverWidth * 2) % 9 / 2;

        // The handle views are widened by the same margin, so the handles stay aligned with the
        // padded strip.
        if (handleMargin != 0) {
            sidePadding += handleMargin;
            int handleEx = DisplayUtils.dpToPx(getContext(), 20);
            LinearLayout.LayoutParams handleParams = (LinearLayout.LayoutParams) leftHandleView.getLayoutParams();
            handleParams.width = handleEx + handleMargin;
            leftHandleView.setLayoutParams(handleParams);
            handleParams = (LinearLayout.LayoutParams) rightHandleView.getLayoutParams();
            handleParams.width = handleEx + handleMargin;
            rightHandleView.setLayoutParams(handleParams);
        }
        frameExtractor = new ThumbnailExtractor();
    }

    private static class ThumbPostRunnable implements Runnable {

        private final Integer position;
        private final MediaTrimFrameView view;
        private final Bitmap bitmap;

        private ThumbPostRunnable(ThumbCallback ThumbCallback, Integer position, MediaTrimFrameView view, Bitmap bitmap) {
            this.position = position;
            this.view = view;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            Log.i(TAG, "startShootVideoThumbs : position = " + String.valueOf(position));
            // Stores each decoded bitmap at its frame index in the adapter.
            view.frameAdapter.updateFrameBitmap(1, position, bitmap);
            // The last full frame also triggers filling the narrower trailing thumbnail. The
            // adapter refresh is posted to the RecyclerView, so it runs on the UI thread.
            if (view.frameAdapter.getAddThumbWidth() > 0 &&
                    position == view.frameCount - 1) {
                // lessWidth > 0, 表示末尾要添加额外多一帧备用
                view.frameAdapter.fillAddThumb();
                view.frameRecyclerView.post(new NotifyAdapterRunnable(this));
            }
        }
    }

    private static class NotifyAdapterRunnable implements Runnable {

        private final ThumbPostRunnable owner;

        private NotifyAdapterRunnable(ThumbPostRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.view.frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The thumbnail height is fixed at 45 dp and the width keeps the video's aspect ratio: a
     * 1920×1080 source at 135 px high gives 240 px wide. frameCount thumbnails are requested
     * between minTime and maxTime.
     */
    public void shootThumbs(final Context context, final Uri videoUri,
                            int outputWidth, int outputHeight,
                            long minTime, long maxTime, boolean isAccurateSeek) {
        int outWidth = (ScreenUtils.getScreenWidth(context) - sidePadding * 2) / 9;
        int outHeight = DisplayUtils.dpToPx(context, 45);
        outWidth = outputWidth * outHeight / outputHeight;

        LinkedHashMap<Integer, Long> longLinkedHashMap = new LinkedHashMap<>();
        ThumbCallback thumbCallback = new ThumbCallback(this);
        Log.i(TAG, "softDecode " + SoftDecodeManager.getInstance().isInSoftDecodeWhiteList());

        // Media type 1 goes to extractFrames, and all other types go to extractFramesAsync; both
        // report through thumbCallback.
        if (MediaTypeUtils.getMediaType(videoUri.getPath()) == 1) {
            Log.i(TAG, "softDecode shootVideoThumbInBackgroundFFmpeg");
            frameExtractor.extractFrames(context.getApplicationContext(), outWidth, outHeight, videoUri, frameCount, minTime, maxTime,
                    longLinkedHashMap, thumbCallback);
        } else {
            Log.i(TAG, "softDecode shootVideoThumbInBackground");
            frameExtractor.extractFramesAsync(context.getApplicationContext(), outWidth, outHeight, videoUri, frameCount, minTime, maxTime,
                    longLinkedHashMap, thumbCallback);
        }
    }

    /**
     * Reports both handle times with rangeEnd added, unclamped; it does nothing until the seek bar
     * exists.
     */
    public final void notifyRangeChanged() {
        if (rangeSeekBar == null) {
            return;
        }
        float minValue = rangeSeekBar.getMinPosValue();
        float maxValue = rangeSeekBar.getMaxPosValue();
        long originStart = (long) ((minValue + scrollPos) * msPerPixel) + rangeEnd;
        long originEnd = (long) ((scrollPos + maxValue) * msPerPixel) + rangeEnd;
        if (mediaFrameListener != null) {
            mediaFrameListener.onRangeChanged(originStart, originEnd);
        }
    }

    /**
     * 更新时间进度
     */
    public final void refreshTimeText() {
        String text;
        long range;
        if (rangeSeekBar == null ||
                !(rangeSeekBar.getNormalizedMinValue() <= 0.0D && rangeSeekBar.getNormalizedMaxValue() >= 1.0D)) {
            float minValue = rangeSeekBar.getMinPosValue();
            float maxValue = rangeSeekBar.getMaxPosValue();
            long originStart = (long) ((minValue + scrollPos) * msPerPixel);
            long originEnd = (long) ((scrollPos + maxValue) * msPerPixel);
            range = originEnd - originStart;
            text = ThumbnailExtractor.formatElapsed(originStart, originEnd);
        } else if (trimParams.getRightRange() - trimParams.getLeftRange() >= trimParams.getTrimMaxTime()) {
            range = trimParams.getTrimMaxTime();
            text = ThumbnailExtractor.formatElapsed(0, range);
        } else {
            range = trimParams.getRightRange() - trimParams.getLeftRange();
            text = ThumbnailExtractor.formatElapsed(trimParams.getLeftRange(), trimParams.getRightRange());
        }
        setTimeText(text, range);
    }
}
