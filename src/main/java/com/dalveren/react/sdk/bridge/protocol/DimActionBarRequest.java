package com.dalveren.react.sdk.bridge.protocol;

import app.navigation2.JsonModel;

/**
 * What JS sends to dim the tab bar (GATab.dimTabBar); the tab helper reads it.
 */
public class DimActionBarRequest extends JsonModel {
}
