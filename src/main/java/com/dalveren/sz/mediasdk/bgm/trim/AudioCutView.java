/*
 * Draws a bar waveform across a padded track and lets the user drag a thumb to choose where an
 * audio trim starts, looping playback of the selected span. Bar heights do not come from the
 * audio: they are picked from preset patterns by the SHA-256 of hashKey, so one key always gives
 * the same shape. Selection start, selection end and playing progress are kept as fractions of
 * audioDurationMs. setTrimAudioParams or a finished drag sets them, and seekAndPlay turns the span
 * into an endlessly repeating ValueAnimator whose value moves the progress and redraws. When a
 * controller is set and shouldControlPlayer is true, the view also tells it to load, seek, start
 * and stop, so the player follows the animation.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.delivery.core.util.ResourceUtils;

import app.media3.Toasts;

import video.media.TimeFormatter;

import java.security.MessageDigest;

import res.ColorResources;
import res.StringIds;

public class AudioCutView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * When false the view only animates and never calls audioPlayController; every player call
     * below needs both this flag and a non-null controller.
     */
    public boolean shouldControlPlayer = false;

    /**
     * When true the selection has a fixed length of whiteSegmentLengthMs that follows the thumb;
     * when false the selection always runs from the thumb to the end of the audio (1.0).
     */
    public boolean trimDurationDeterministic;
    public long audioDurationMs;//音频总时长
    public long whiteSegmentLengthMs;//选中段落时长
    /**
     * The three normalized fields are fractions of audioDurationMs in [0,1], turned into pixel
     * positions by normalizedToX; while the animator runs, progress stays between start and end.
     */
    public float playingProgressNormalized;
    public float selectionStartNormalized;
    public float selectionEndNormalized;

    /**
     * Full line height in pixels (descent minus ascent), used to size the view and to lift the
     * time label above the thumb.
     */
    public final int textHeight;

    // 间隔 / 波形
    public int waveGapFactor = 2;
    // 波形宽度
    public float waveBarWidth = dpToPx(3);
    /**
     * Initial value only; onMeasure recomputes bar width and spacing so that each bar plus its gap
     * fills one equal slot of the track.
     */
    public float waveSpacing = waveBarWidth * waveGapFactor;

    // 控制水平有效区域
    public float horizontalPadding;

    public float[] waveHeights; // 声波高度

    /**
     * Overwritten with hashLength * 8 by generateWaveHeights, and drawWave draws nothing unless
     * the heights array has exactly this length.
     */
    public int waveSampleCount = 114;

    public int viewWidth;//控件宽度
    public int viewHeight;//控件高度

    public boolean trackingMove = false;

    public BGMVoiceCutView.AudioPlayController audioPlayController;

    public Paint wavePaint, maskPaint, selectionPaint, thumbPaint, textPaint;
    public final ValueAnimator animator;
    public String hashKey;

    /**
     * Number of hash hex digits consumed, each choosing one 8-bar preset; it is also the modulus
     * for the preset index, so it must not exceed the seven preset rows or the 64 hex digits.
     */
    public int hashLength = 7;
    private final String emptyWaveFormTag = "AudioCutView";
    /**
     * Keeps the duration-limit toast to once per drag; cleared when the finger lifts after a thumb
     * drag.
     */
    public boolean durationLimitToastShown = false;
    /**
     * Set after a completed thumb drag and cleared by setTrimAudioParams, so callers can tell a
     * user trim from the values passed in.
     */
    public boolean userHasTrimAction = false;

    public AudioCutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Defaults used only until setTrimAudioParams supplies real values.
        whiteSegmentLengthMs = 5000;
        audioDurationMs = 15000;
        selectionStartNormalized = (float) 0.3;
        playingProgressNormalized = (float) 0.6;
        selectionEndNormalized = (float) 0.9;

        horizontalPadding = dpToPx(20);

        wavePaint = new Paint();
        wavePaint.setColor(getContext().getResources().getColor(ColorResources.media_sdk_camera_unselected));
        wavePaint.setAntiAlias(true);  // 抗锯齿
        wavePaint.setStyle(Paint.Style.FILL);  // 填充矩形
        wavePaint.setStrokeCap(Paint.Cap.ROUND);  // 设置圆角


        // 白色遮罩 用于透出波形
        maskPaint = new Paint();
        maskPaint.setColor(getContext().getResources().getColor(ColorResources.media_sdk_42ffffff));
        maskPaint.setAntiAlias(true);  // 抗锯齿
        maskPaint.setStyle(Paint.Style.FILL);  // 填充矩形
        // SRC_IN keeps only pixels where the layer already holds waveform bars, so the rectangles
        // drawn later recolor the bars without painting the background.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 取两层绘制交集

        // 设置选中的部分的画笔属性
        selectionPaint = new Paint();
        selectionPaint.setColor(getContext().getResources().getColor(ColorResources.media_sdk_EE4D2D));
        selectionPaint.setAntiAlias(true);  // 抗锯齿
        selectionPaint.setStyle(Paint.Style.FILL);  // 填充矩形
        selectionPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 取两层绘制交集




        thumbPaint = new Paint();
        thumbPaint.setColor(getContext().getResources().getColor(ColorResources.media_sdk_EE4D2D));
        thumbPaint.setAntiAlias(true);  // 抗锯齿
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);  // 设置圆角

        textPaint = new Paint();
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(dpToPx(10));
        textPaint.setAntiAlias(true);
        textPaint.setColor(getContext().getResources().getColor(ColorResources.media_sdk_8affffff));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int)(fontMetrics.descent - fontMetrics.ascent);

        // Repeats forever: each loop replays the selection, and onAnimationRepeat seeks the player
        // back to its start.
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
        animator.addListener(this);
        // A clickable View's default onTouchEvent returns true, which keeps MOVE and UP events
        // arriving after DOWN.
        setClickable(true);
    }



    /**
     * 基于sha256函数生成十六进制的hash值
     */
    public static String sha256Hex(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, and one-digit results get a
                // leading zero, so each byte gives two characters and the result is always 64 hex
                // digits.
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding are rethrown unchecked, so
            // callers need no try block.
            throw new RuntimeException(e);
        }
    }

    // 根据 hashKey 的 sha256 值从预设波形中选取，生成波形高度
    public void generateWaveHeights() {
        float[][] customWaveForms = {
            {12, 17, 24, 16, 30, 16, 18, 30},
            {16, 24, 17, 26, 17, 12, 16, 17},
            {26, 17, 12, 16, 17, 30, 17, 12},
            {16, 17, 10, 17, 12, 8, 17, 30},
            {17, 12, 16, 17, 30, 17, 16, 12},
            {20, 13, 13, 24, 16, 20, 13, 13},
            {13, 6, 13, 20, 12, 20, 13, 8},};
        // With hashLength 7 this gives 56 bars.
        waveSampleCount = hashLength * 8;
        waveHeights = new float[waveSampleCount];
        Log.i(emptyWaveFormTag, "HashKey is: " + hashKey);
        // String.valueOf turns a null hashKey into the text "null", so a waveform is still
        // produced; the same key always yields the same heights.
        String sha256Str = sha256Hex(String.valueOf(hashKey));
        for (int i = 0, formIndex; i < hashLength; i++) {
            // Each hex digit maps to 0..15 and the modulus folds it onto a preset row: 'c' gives
            // 12, and 12 % 7 = 5, so that group of 8 bars copies row 5.
            formIndex = Character.getNumericValue(sha256Str.charAt(i)) % hashLength;
            for (int j = 0; j < 8; j++) {
                // Preset heights are in dp and are converted to pixels here, so bar heights scale
                // with screen density.
                waveHeights[i * 8 + j] = dpToPx(customWaveForms[formIndex][j]);
            }
        }
    }

    public static long MIN_TRIM_DURATION_MS = 3000;


    // 将归一化位置值转换为控件实际横坐标
    public final float normalizedToX(float normalizedPosition) {
        // Maps a fraction onto the track between the paddings: with viewWidth 1000 and padding 60
        // the track is 880 px wide, so 0.5 maps to 60 + 440 = 500.
        return horizontalPadding + normalizedPosition * (viewWidth - 2 * horizontalPadding);
    }

    public final void drawWave(Canvas canvas, Paint paint) {
        // Heights are built in onMeasure or setTrimAudioParams; before that, or if hashLength
        // changed without regenerating, nothing is drawn.
        if (waveHeights == null || waveHeights.length != waveSampleCount) {
            Log.e(emptyWaveFormTag, "drawWave: wave form has not been initialized");
            return;
        }
        // waveCenterY 指的是波形的中心线 距离顶部的位置
        float waveCenterY = viewHeight - (dpToPx(26) + 15);
        for (int i = 0; i < waveSampleCount; i++) {
            // Each bar is centered in its slot of width bar plus spacing; after onMeasure a slot
            // is track width / sample count, e.g. 840 / 56 = 15 px, so the slots exactly fill the
            // track.
            float centerX = horizontalPadding + i * (waveBarWidth + waveSpacing) + (waveBarWidth + waveSpacing) / 2;

            // 绘制线段表示声波柱状
            canvas.drawLine(centerX, waveCenterY - waveHeights[i] / 2, centerX, waveCenterY + waveHeights[i] / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps a scrolling parent from taking the gesture away while the thumb is dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAnimating() {
        return null != animator && animator.isRunning();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void restartPlayback() {
        // Progress is rewound first because onAnimationStart offsets the animator by progress
        // minus start, so the loop begins at the selection start.
        playingProgressNormalized = selectionStartNormalized;
        seekAndPlay(PlayOption.VIDEO_PLAY_COMPLETED);
    }

    public void startOrResumePlayback() {
        // 若暂停，可以使用 resume()，继续播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && animator.isStarted()) {
            animator.resume();
        } else {
            animator.start();
        }
        if (null != audioPlayController && shouldControlPlayer) {
            audioPlayController.onPlayStarted();
        }
    }

    public void pausePlayback() {
        if (animator.isRunning()) {
            // 如果动画正在运行，可以使用 pause() 方法来暂停动画
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause();
            } else {
                // Below API 19 pausing cancels, so the next call restarts the animation rather
                // than continuing it.
                animator.cancel();
            }
            if (null != audioPlayController && shouldControlPlayer) {
                audioPlayController.onPlayFinished();
            }

        }
    }


    public final void seekAndPlay(PlayOption option) {
        Log.i(emptyWaveFormTag, "seekTo playAudioAtTheCurrentProgress: " + option);
        Log.i(emptyWaveFormTag, "playAudioAtTheCurrentProgress animation progress: " + (long) ((playingProgressNormalized - selectionStartNormalized) * audioDurationMs));
        Log.i(emptyWaveFormTag, "playAudioAtTheCurrentProgress animation value: " + playingProgressNormalized + " - " + selectionEndNormalized);
        // The animator sweeps the selection in real time: start 0.3 and end 0.9 over 15000 ms give
        // a 9000 ms duration.
        animator.setFloatValues(selectionStartNormalized, selectionEndNormalized);
        animator.setDuration((long) ((selectionEndNormalized - selectionStartNormalized) * audioDurationMs));


        // Without a controller, or without leave to drive it, no seek happens and only the
        // animator is restarted.
        if (null != audioPlayController && shouldControlPlayer) {
            switch (option) {
                case PREPARE:
                    // Moves the animation to the stored progress: progress 0.6, start 0.3,
                    // duration 15000 put it 4500 ms in.
                    animator.setCurrentPlayTime((long) ((playingProgressNormalized - selectionStartNormalized) * audioDurationMs));
                    break;
                case VIDEO_PLAY_COMPLETED:
                    // Only a fixed-length selection that reaches the end of the audio rewinds
                    // player and animator here; otherwise this case does nothing before the
                    // animator restarts.
                    if (trimDurationDeterministic && selectionEndNormalized == 1) {
                        Log.i(emptyWaveFormTag, "seekTo by VIDEO_PLAY_COMPLETED");
                        audioPlayController.seekTo((long) (selectionStartNormalized * audioDurationMs), true);
                        animator.setCurrentPlayTime(0);
                    }
                    break;
                case DRAGGING_THUMB:
                    Log.i(emptyWaveFormTag, "seekTo by DRAGGING_THUMB");
                    // After a drag the player jumps to the new start in milliseconds (0.3 * 15000
                    // = 4500) and the animation restarts from its first frame.
                    audioPlayController.seekTo((long) (selectionStartNormalized * audioDurationMs), true);
                    animator.setCurrentPlayTime(0);
                    break;
            }
        }

        startOrResumePlayback();
    }

    public enum PlayOption {
        DRAGGING_THUMB,
        VIDEO_PLAY_COMPLETED,
        PREPARE,
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.i(emptyWaveFormTag, "onAnimationStart: ");
        // start() begins at the first value, so the offset from the stored progress is applied
        // again here; playback then continues from that progress rather than jumping to the
        // selection start.
        animator.setCurrentPlayTime((long) ((playingProgressNormalized - selectionStartNormalized) * audioDurationMs));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.i(emptyWaveFormTag, "onAnimationEnd: ");
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Log.i(emptyWaveFormTag, "onAnimationCancel: ");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.i(emptyWaveFormTag, "onAnimationRepeat: ");
        if (null != audioPlayController && shouldControlPlayer) {
            Log.i(emptyWaveFormTag, "seekTo by onAnimationRepeat: audioSelectionNormalizedStartingPos " + selectionStartNormalized + " time: " + (long) (selectionStartNormalized * audioDurationMs));
            // Each loop rewinds the player to the selection start, passing false where the drag
            // and completion seeks pass true.
            audioPlayController.seekTo((long) (selectionStartNormalized * audioDurationMs), false);
            audioPlayController.onPlayStarted();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value lies between the start and end set in seekAndPlay; postInvalidate also works
        // when called off the UI thread.
        playingProgressNormalized = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    public void onDraw(Canvas canvas) {
        // The offscreen layer holds only the waveform, so the SRC_IN rectangles tint bars and
        // nothing else; restoreToCount composites it back onto the view.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // 绘制波形
        drawWave(canvas, wavePaint);

        // 计算起始位置和结束位置对应的坐标
        float selectionStartX = normalizedToX(selectionStartNormalized);
        float playingProgressX = normalizedToX(playingProgressNormalized);
        float selectionEndX = normalizedToX(selectionEndNormalized);
        // 绘制未触发部分
        canvas.drawRect(horizontalPadding, 0, selectionStartX, viewHeight, maskPaint);

        // 正在播放部分
        canvas.drawRect(selectionStartX, 0, playingProgressX, viewHeight, selectionPaint);
        // 选中段之后的部分
        canvas.drawRect(selectionEndX, 0, viewWidth - horizontalPadding, viewHeight, maskPaint);
        // The thumb and label are drawn after the restore so the SRC_IN masks do not clip them to
        // the bars.
        canvas.restoreToCount(saveCount);

        // 绘制 thumb
        thumbPaint.setStyle(Paint.Style.FILL);
        // The circle sits 24 dp above the wave center line, and the stroked line runs from there
        // to 24 dp below it, one wave bar wide after onMeasure.
        canvas.drawCircle(selectionStartX, viewHeight - (dpToPx(26) + 15) - dpToPx(24), dpToPx(6), thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(selectionStartX, viewHeight - (dpToPx(26) + 15) - dpToPx(24), selectionStartX, viewHeight - (dpToPx(26) + 15) + dpToPx(24), thumbPaint);
        // Shows the selection start in whole seconds (milliseconds divided by 1000, truncated),
        // centered above the circle.
        canvas.drawText(TimeFormatter.formatDuration(getSelectionStart()/1000), selectionStartX, viewHeight - (dpToPx(26) + 15) - dpToPx(34) - textHeight/2, textPaint);

    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height ignores the height spec and is a fixed dp sum plus one text line; width takes the
        // spec size as given.
        viewHeight = (int) (dpToPx(13) + dpToPx(54) + dpToPx(4) + dpToPx(15) + textHeight);
        setMeasuredDimension(viewWidth, viewHeight);
        // Generated before the bar width is computed so that waveSampleCount already holds
        // hashLength * 8.
        generateWaveHeights();
        Log.i(emptyWaveFormTag, "BGM onMeasure: " + viewHeight);
        Log.i(emptyWaveFormTag, "BGM onMeasure: " + viewWidth);
        // Splits the track into waveSampleCount slots, each one bar plus waveGapFactor bar widths
        // of gap: track 840, 56 samples and factor 2 give a 5 px bar and 10 px spacing.
        waveBarWidth = (viewWidth - horizontalPadding * 2) / waveSampleCount / (waveGapFactor + 1);
        waveSpacing = waveBarWidth * waveGapFactor;
        wavePaint.setStrokeWidth(waveBarWidth);
        maskPaint.setStrokeWidth(waveBarWidth);
        thumbPaint.setStrokeWidth(waveBarWidth);
    }

    public final float normalizeX(final float x) {
        // Inverse of normalizedToX, clamped to [0,1]: with padding 60 and width 1000, x 500 gives
        // 0.5, and any x inside the left padding gives 0.
        var norm = Math.min(Math.max(0.f, (x - horizontalPadding) / (viewWidth - 2.0f * horizontalPadding)), 1.f);
        Log.i(emptyWaveFormTag, "normalizeX: " + norm);
        return norm;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int pointerId = 0;
        // Gestures with more than one pointer skip the trim logic entirely.
        if (event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        } else {
            pointerId = event.getPointerId(event.getPointerCount() - 1);
        }
        int pointerIndex = event.findPointerIndex(pointerId);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.i(emptyWaveFormTag, "onTouchEvent: ACTION_DOWN");
                float x = normalizeX(event.getX(pointerIndex));
                float dx = Math.abs(x - selectionStartNormalized);
                // A drag starts only if the finger lands within 0.1 of the thumb (10 percent of
                // the track width), e.g. thumb 0.3 and touch 0.35; any other touch-down does
                // nothing here.
                if (dx < 0.1f) {
                    Log.i(emptyWaveFormTag, "onTouchEvent: startTrackingMove");
                    trackingMove = true;
                    // Playback stops for the drag and progress snaps to the thumb.
                    animator.cancel();
                    playingProgressNormalized = selectionStartNormalized;
                    postInvalidate();
                    if (null != audioPlayController && shouldControlPlayer) {
                        audioPlayController.onPlayFinished();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                Log.i(emptyWaveFormTag, "onTouchEvent: ACTION_MOVE");

                if (trackingMove) {
                    float mMoveMotionX = event.getX(pointerIndex);
                    Log.i(emptyWaveFormTag, "onTouchEvent mMoveMotionX: " + mMoveMotionX);
                    moveSelection(mMoveMotionX);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i(emptyWaveFormTag, "onTouchEvent: " + (action == MotionEvent.ACTION_UP ? "ACTION_UP" : "ACTION_CANCEL"));

                if (trackingMove) {
                    Log.i(emptyWaveFormTag, "onTouchEvent: stopTrackingMove");
                    // Cleared so the next drag can show the toast again; the drag then ends by
                    // seeking to the new start and replaying.
                    durationLimitToastShown = false;
                    seekAndPlay(PlayOption.DRAGGING_THUMB);
                    trackingMove = false;
                    userHasTrimAction = true;
                }
        }

        // Returns the superclass result, which is true here because the view is clickable.
        return super.onTouchEvent(event);
    }

    public final void moveSelection(float touchX) {
        float touchNormalized = normalizeX(touchX);
        // The latest start that still leaves MIN_TRIM_DURATION_MS of audio: 1 - 3000 / 15000 =
        // 0.8.
        float maxStartNormalized = 1.f - (float) MIN_TRIM_DURATION_MS / audioDurationMs;
        if (touchNormalized > maxStartNormalized) {
            Log.i(emptyWaveFormTag, "reDrawProgress: SLIDING_SLOP" + (touchX - normalizedToX(maxStartNormalized)));
            // The toast shows once per drag, and only after the finger is more than 10 px past the
            // limit; the thumb is clamped either way.
            if (!durationLimitToastShown && touchX - normalizedToX(maxStartNormalized) > 10) {
                durationLimitToastShown = true;
                Toasts.showShort(getContext(), ResourceUtils.getFormattedString(StringIds.media_sdk_toast_audiotrim_durationlimit, MIN_TRIM_DURATION_MS / 1000));
            }
            selectionStartNormalized = maxStartNormalized;
        } else {
            selectionStartNormalized = touchNormalized;
        }
        playingProgressNormalized = selectionStartNormalized;

        if (trimDurationDeterministic) {
            // The fixed-length end follows the thumb but stops at the end of the audio: start 0.7
            // plus 5000 / 15000 is about 1.033, clamped to 1, so the selection shrinks near the
            // end.
            selectionEndNormalized = Math.min(1.f, selectionStartNormalized + (float) whiteSegmentLengthMs / audioDurationMs);
        } else {
            selectionEndNormalized = 1.f;
        }

        postInvalidate();
    }

    public void setTrimAudioParams(TrimAudioParams trimAudioParams) {
        userHasTrimAction =  false;
        hashKey = trimAudioParams.getHashKey();
        // The waveform is rebuilt from the new key before the rest, and does not depend on the
        // duration.
        generateWaveHeights();

        // Static field: this sets the minimum for every AudioCutView instance, not only this one.
        MIN_TRIM_DURATION_MS = trimAudioParams.getMinTrimLengthInMilliseconds();
        audioDurationMs = trimAudioParams.getAudioDuration();
        if (null != audioPlayController) {
            if (trimAudioParams.invokePlayFile() && shouldControlPlayer) {
                // Asks the player to load the file only when a controller exists, the params
                // request it and this view controls the player.
                audioPlayController.onFileReady(trimAudioParams.getFilePath());
            }
            audioDurationMs = trimAudioParams.getAudioDuration();
        }
        trimDurationDeterministic = trimAudioParams.isWhiteSegmentDetermined();
        whiteSegmentLengthMs = trimAudioParams.getWhiteSegmentLengthInMilliseconds();
        // Needs audioDurationMs set first; the params give milliseconds.
        selectionStartNormalized = (float) trimAudioParams.getSelectionStart() / audioDurationMs;


        // The length the fixed selection really covers: duration 15000, start 12000 and white 5000
        // give min(5000, 3000) = 3000.
        var trimDurationAdjusted = Math.min(whiteSegmentLengthMs, trimAudioParams.getAudioDuration() - trimAudioParams.getSelectionStart());
        if (trimDurationDeterministic) {
            // Audio progress is wrapped into that length: 7000 % 3000 = 1000, so progress is
            // (12000 + 1000) / 15000, about 0.867.
            playingProgressNormalized = (float)(trimAudioParams.getSelectionStart() + trimAudioParams.getAudioProgress() % trimDurationAdjusted) / audioDurationMs;
            selectionEndNormalized = Math.min(1, (float) (trimAudioParams.getSelectionStart() + whiteSegmentLengthMs) / audioDurationMs);
        }
        else {
            // In the open-ended case progress is not wrapped.
            playingProgressNormalized = (float)(trimAudioParams.getSelectionStart() + trimAudioParams.getAudioProgress() ) / audioDurationMs;
            selectionEndNormalized = 1;
        }

        postInvalidate();
        // PREPARE offsets the animator to the computed progress without seeking the player.
        seekAndPlay(PlayOption.PREPARE);
        Log.i(emptyWaveFormTag, "setTrimAudioParams: audioDurationInMilliseconds: " + audioDurationMs);
        Log.i(emptyWaveFormTag, "setTrimAudioParams: trimDurationInMilliseconds: " + whiteSegmentLengthMs);
        Log.i(emptyWaveFormTag, "setTrimAudioParams: audioSelectionNormalizedStartingPos: " + selectionStartNormalized);
        Log.i(emptyWaveFormTag, "setTrimAudioParams: audioPlayingNormalizedProgressPos: " + playingProgressNormalized);
        Log.i(emptyWaveFormTag, "setTrimAudioParams: audioSelectionNormalizedEndingPos: " + selectionEndNormalized);
    }


    public long getSelectionStart() {
        // Truncates to whole milliseconds: 0.3 * 15000 = 4500.
        return (long) (selectionStartNormalized * (float)audioDurationMs);
    }

    public void setAudioPlayController(BGMVoiceCutView.AudioPlayController audioPlayController) {
        this.audioPlayController = audioPlayController;
    }

    public boolean getIsTrimDurationDeterministic() {
        return trimDurationDeterministic;
    }

    public void setAudioTrimmerShouldControlPlayer(boolean shouldControl) {
        shouldControlPlayer = shouldControl;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public long getSelectionEnd() {
        return (long) (selectionEndNormalized * audioDurationMs);
    }

    public long getTrimDuration() {
        Log.i(emptyWaveFormTag, "getTrimDuration: " + (getSelectionEnd() - getSelectionStart()));
        // Length in milliseconds: end 1.0 and start 0.8 of 15000 give 15000 - 12000 = 3000.
        return getSelectionEnd() - getSelectionStart();
    }

    public boolean getUserHasTrimAction() {
        return userHasTrimAction;
    }

    public long getAudioDuration() {
        return audioDurationMs;
    }

    public long getAudioProgress() {
        // An absolute position in the audio, not an offset from the selection start.
        return (long) (playingProgressNormalized * audioDurationMs);
    }

}
