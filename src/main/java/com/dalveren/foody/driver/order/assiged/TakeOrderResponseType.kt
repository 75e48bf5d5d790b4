/*
 * Keeps the full generic type BaseResponse<TakeOrderActionResp> so Gson parses the take-order
 * reply with its data type.
 */
package com.dalveren.foody.driver.order.assiged

import com.google.gson.reflect.TypeToken
import com.dalveren.foody.common.network.BaseResponse
import app.delivery2.TakeOrderActionResp

class TakeOrderResponseType : TypeToken<BaseResponse<TakeOrderActionResp>>()
