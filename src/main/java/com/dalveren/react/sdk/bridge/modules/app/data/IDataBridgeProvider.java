/*
 * Contract for data requests from JavaScript: get and post take a DataBridgeRequest and answer
 * through a JsonObject resolver, while transformText takes TextTransformData and answers with a
 * TextTransformResponse wrapped in a DataResponse.
 */
package com.dalveren.react.sdk.bridge.modules.app.data;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.TextTransformData;
import com.dalveren.react.sdk.bridge.protocol.TextTransformResponse;
import com.dalveren.web.sdk.bridge.protocol.databridge.DataBridgeRequest;

import com.google.gson.JsonObject;

public interface IDataBridgeProvider {

  void get(DataBridgeRequest data, PromiseResolver<JsonObject> promise);

  void post(DataBridgeRequest data, PromiseResolver<JsonObject> promise);

  void transformText(
      TextTransformData data,
      PromiseResolver<DataResponse<TextTransformResponse>> promise
  );
}
