/*
 * A checked Exception carrying only a message, used to report failed uploads.
 */
package com.dalveren.android.uploads3

class UploadS3Exception(msg: String) : Exception(msg)
