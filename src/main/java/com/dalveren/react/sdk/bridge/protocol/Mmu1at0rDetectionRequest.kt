package com.dalveren.react.sdk.bridge.protocol

import app.navigation2.JsonModel

/** What JS passes to GAApplication.is3mu1at0r; the provider reads no field of it. */
class Mmu1at0rDetectionRequest : JsonModel()
