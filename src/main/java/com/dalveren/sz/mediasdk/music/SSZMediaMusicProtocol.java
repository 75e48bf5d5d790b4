package com.dalveren.sz.mediasdk.music;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The music list's protocol row (a MusicInfo with isProtocol): the notice of the terms the listed
 * music is used under, for the job that opened the list.
 */
public class SSZMediaMusicProtocol extends AppCompatTextView {
    public String jobId;

    public SSZMediaMusicProtocol(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
