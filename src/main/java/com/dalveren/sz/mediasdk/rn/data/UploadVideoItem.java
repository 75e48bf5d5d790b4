package com.dalveren.sz.mediasdk.rn.data;

import java.io.Serializable;

/**
 * One uploaded video of a media job (SSZMediaComposeModel.videoItems, UploadVideoResult.data).
 * Nothing in the app reads its fields, so it holds none.
 */
public class UploadVideoItem implements Serializable {
}
