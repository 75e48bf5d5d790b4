package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

/** What JS passes to GAApplication.getAdvertisingId; the provider reads no field of it. */
class AdvertisingIdRequest : JsonModel()
