package com.dalveren.videorecorder.report.entity;

/**
 * What one transcode ran with, filled in by its stages for the report: the encoder and decoder
 * used, the output video's size, rate and length, the audio's format, whether the encoder was
 * switched mid-way, and the result code (0 on success).
 */
public class SSZTranscodeParams {
    public String encodeType;
    public String encodeDatatype;
    public String decodeType;
    public long videoDuration;
    public int videoWidth;
    public int videoHeight;
    public int videoFps;
    public int videoBitrate;
    public int audioChannel;
    public int audioBitrate;
    public int audioSampleRate;
    public boolean switchEncode;
    public int resultCode;

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public void setEncodeDatatype(String encodeDatatype) {
        this.encodeDatatype = encodeDatatype;
    }

    public void setDecodeType(String decodeType) {
        this.decodeType = decodeType;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setSwitchEncode(boolean switchEncode) {
        this.switchEncode = switchEncode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
