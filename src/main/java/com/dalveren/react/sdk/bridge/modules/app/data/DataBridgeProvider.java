/*
 * Base provider that runs each DataBridgeRequest on a DataBridgeExecutor inside a Runnable posted
 * through BGThreadUtil. It is abstract, leaving transformText from IDataBridgeProvider to
 * subclasses.
 */
package com.dalveren.react.sdk.bridge.modules.app.data;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.util.BGThreadUtil;
import com.dalveren.web.sdk.bridge.protocol.databridge.DataBridgeRequest;

import com.google.gson.JsonObject;

import databridge.DataBridgeExecutor;

public abstract class DataBridgeProvider implements IDataBridgeProvider {

  /**
   * Executor shared by get and post, fixed at construction.
   */
  public final DataBridgeExecutor handler;

  public DataBridgeProvider(DataBridgeExecutor handler) {
    this.handler = handler;
  }

  @Override
  public void get(final DataBridgeRequest data, PromiseResolver<JsonObject> promise) {
    BGThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        // get runs the request with execute, whereas post below uses executeBackground on the same
        // handler.
        handler.execute(data);
        // always ends in a NullPointerException
        throw null;
      }
    });
  }

  @Override
  public void post(final DataBridgeRequest data, PromiseResolver<JsonObject> promise) {
    BGThreadUtil.post(new Runnable() {
      @Override
      public void run() {
        handler.executeBackground(data);
        // always ends in a NullPointerException
        throw null;
      }
    });
  }
}
