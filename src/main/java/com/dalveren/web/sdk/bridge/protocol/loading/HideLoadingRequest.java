/*
 * Empty JsonModel subclass that serves as a request type with no parameters.
 */
package com.dalveren.web.sdk.bridge.protocol.loading;

import app.navigation2.JsonModel;

public class HideLoadingRequest extends JsonModel {
    // No Params Required
}
