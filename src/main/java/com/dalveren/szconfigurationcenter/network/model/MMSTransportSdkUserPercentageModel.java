package com.dalveren.szconfigurationcenter.network.model;

import androidx.annotation.Keep;

/**
 * The transport SDK's share of users in the play config; nothing reads a value of it.
 */
@Keep
public class MMSTransportSdkUserPercentageModel {
}
