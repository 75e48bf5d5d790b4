package com.dalveren.web.sdk.bridge.protocol.databridge

import app.navigation2.JsonModel

/**
 * What JS sends the data bridge's get and post (IDataBridgeProvider); the executor takes it whole
 * and nothing reads a field of it.
 */
class DataBridgeRequest : JsonModel()
