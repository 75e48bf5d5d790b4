/*
 * Immutable JSON model pairing two ImageData values, image and tnImage, both assigned as given.
 */
package com.dalveren.react.sdk.bridge.protocol;

import app.navigation2.JsonModel;

public class GetRecentImageResponse extends JsonModel {
    public final ImageData image;
    public final ImageData tnImage;

    public GetRecentImageResponse(ImageData image, ImageData tnImage) {
        this.image = image;
        this.tnImage = tnImage;
    }
}
