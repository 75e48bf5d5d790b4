/*
 * Describes one push quality preset: audio sample rate, an auto-bitrate flag and strategy, max,
 * min and pin video bitrates, encoding GOP, resolution, a recommended flag, a level id and a
 * title. It extends JsonModel and is Serializable, and @Keep stops code shrinking from removing or
 * renaming the class. Every field has a plain getter and setter named after its snake_case field.
 */
package com.dalveren.szconfigurationcenter.network.model;

import androidx.annotation.Keep;

import java.io.Serializable;

import app.json.JsonModel;

@Keep
public class SSZQualityConfig extends JsonModel implements Serializable {
	/**
	 * The fields are public, so code can read or write them without the accessors below.
	 */
	public int audio_sample_rate;
	public boolean enable_auto_bitrate;
	public int auto_adjust_strategy;
	public int video_bitrate_max;
	public int video_bitrate_min;
	public int video_bitrate_pin;
	public int video_encode_gop;
	public int video_resolution;
	public boolean is_recommended;
	public int quality_level_id;
	public String title;

	public int getAudio_sample_rate() {
		return audio_sample_rate;
	}

	public int getAuto_adjust_strategy() {
		return auto_adjust_strategy;
	}

	public int getQuality_level_id() {
		return quality_level_id;
	}

	public String getTitle() {
		return title;
	}

	public int getVideo_bitrate_max() {
		return video_bitrate_max;
	}

	public int getVideo_bitrate_min() {
		return video_bitrate_min;
	}

	public int getVideo_bitrate_pin() {
		return video_bitrate_pin;
	}

	public int getVideo_encode_gop() {
		return video_encode_gop;
	}

	public int getVideo_resolution() {
		return video_resolution;
	}

	/**
	 * Boolean fields use an is prefix, which is why is_recommended's getter becomes
	 * isIs_recommended.
	 */
	public boolean isEnable_auto_bitrate() {
		return enable_auto_bitrate;
	}

	public boolean isIs_recommended() {
		return is_recommended;
	}
	/**
	 * Setters assign values as given, and the min, pin and max bitrates are stored independently
	 * of one another.
	 */
	public void setAudio_sample_rate(int audio_sample_rate) {
		this.audio_sample_rate = audio_sample_rate;
	}

	public void setAuto_adjust_strategy(int auto_adjust_strategy) {
		this.auto_adjust_strategy = auto_adjust_strategy;
	}

	public void setEnable_auto_bitrate(boolean enable_auto_bitrate) {
		this.enable_auto_bitrate = enable_auto_bitrate;
	}

	public void setIs_recommended(boolean is_recommended) {
		this.is_recommended = is_recommended;
	}

	public void setQuality_level_id(int quality_level_id) {
		this.quality_level_id = quality_level_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideo_bitrate_max(int video_bitrate_max) {
		this.video_bitrate_max = video_bitrate_max;
	}

	public void setVideo_bitrate_min(int video_bitrate_min) {
		this.video_bitrate_min = video_bitrate_min;
	}

	public void setVideo_bitrate_pin(int video_bitrate_pin) {
		this.video_bitrate_pin = video_bitrate_pin;
	}

	public void setVideo_encode_gop(int video_encode_gop) {
		this.video_encode_gop = video_encode_gop;
	}

	public void setVideo_resolution(int video_resolution) {
		this.video_resolution = video_resolution;
	}
}
