/*
 * Generic Gson model that adds a typed "data" payload to the shared error fields.
 */
package com.dalveren.foody.driver.im.business.network.bff.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseDataResponse<T> extends BffBaseResponse {

	@SerializedName("data")
	public T data;
}
