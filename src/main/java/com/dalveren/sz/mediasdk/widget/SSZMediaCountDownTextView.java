/*
 * Shows a three-to-one countdown in this text view, optionally starting a one-shot sound with it.
 * start resets the count and calls tick, which shows the number, reports it and posts a message
 * one second ahead. On each message, handler decrements the count and either ticks again or, at
 * zero, hides the view, stops and reports the finish. A run from start therefore reports ticks 3,
 * 2 and 1, then finishes about three seconds later. stopCountDown drops pending messages and
 * releases the sound; it runs on dismiss, on detach and before each new sound.
 */
package com.dalveren.sz.mediasdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

public class SSZMediaCountDownTextView extends RobotoTextView {

    /**
     * Counts down from 3, and only resetCountDown sets it back, so stopCountDown on its own leaves
     * a partial count behind.
     */
    public int mRemainingSeconds = 3;
    public boolean mRunning;
    public CountDownListener callback;
    public MediaPlayer mediaPlayer;

    public interface CountDownListener {
        void onCountDownFinished();

        void onCountDownTick(int second);
    }

    public SSZMediaCountDownTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void dismiss() {
        setVisibility(GONE);
        stopCountDown();
    }

    /**
     * The no-argument Handler runs handleMessage on the Looper of the thread that builds the view,
     * so every decrement and view change happens on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);

            mRemainingSeconds--;
            if (mRemainingSeconds == 0) {
                setVisibility(GONE);
                resetCountDown();
                stopCountDown();

                if (callback != null) {
                    callback.onCountDownFinished();
                }
            } else {
                tick();
            }
        }
    };

    public final void tick() {
        setText(String.valueOf(mRemainingSeconds));
        // handleMessage ignores the message's what value, so each delivered message counts as one
        // elapsed second.
        handler.sendEmptyMessageDelayed(0, 1000);

        if (callback != null) {
            callback.onCountDownTick(mRemainingSeconds);
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    public final void stopCountDown() {
        mRunning = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void resetCountDown() {
        mRemainingSeconds = 3;
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        mRunning = true;
        setVisibility(VISIBLE);
        resetCountDown();
        tick();
    }

    public void startWithSound(@RawRes final int soundRes) {
        // Ensure we stop the current countdown (and release any previous mediaPlayer)
        stopCountDown();

        // The new player is kept in mediaPlayer so that stopCountDown can stop and release it when
        // the countdown ends or is cancelled.
        mediaPlayer = MediaPlayer.create(getContext(), soundRes);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();

        start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    public void setOnCountDownCallback(final CountDownListener callback) {
        this.callback = callback;
    }
}
