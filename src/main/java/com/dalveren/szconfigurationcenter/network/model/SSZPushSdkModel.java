/*
 * Holds push-SDK settings: a speed-test flag, count and URL, standard and RTC retry counts and
 * intervals, an Android extension string, the SSZPushSdkExtendModel and a list of SSZQualityConfig
 * quality presets.
 */
package com.dalveren.szconfigurationcenter.network.model;

import java.util.List;

public class SSZPushSdkModel {

	public boolean enable_speed_test;
	public String  extend_android;
	public int speedtest_times;
	public String speedtest_url;
	public int retry_times;
	public int retry_interval;
	public int rtc_retry_times;
	public int rtc_retry_interval;
	public SSZPushSdkExtendModel push_sdk_extend_model;
	public List<SSZQualityConfig> quality_config;

	public String getExtendAndroid() {
		return extend_android;
	}

	public SSZPushSdkExtendModel getPushSdkExtendModel() {
		return push_sdk_extend_model;
	}

	public void setPushSdkExtendModel(
			SSZPushSdkExtendModel pushSdkExtendModel) {
		push_sdk_extend_model = pushSdkExtendModel;
	}
}
