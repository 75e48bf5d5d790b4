/*
 * Gson model for the error code and message of a service response, with a success check.
 */
package com.dalveren.foody.driver.im.business.network.bff.models;

import androidx.annotation.Keep;

import com.dalveren.protocol.action.Errcode;

import com.google.gson.annotations.SerializedName;

@Keep
public class BffBaseResponse {

	@SerializedName("error_msg")
	public String errorMsg;

	@SerializedName("error")
	public Integer errorCode = -1;

	public boolean isSuccess() {
		// A null code, such as from an explicit JSON null, counts as success.
		if (errorCode == null) {
			return true;
		}
		if (errorCode == Errcode.OK.getValue()) {
			return true;
		}
		return false;
	}
}
