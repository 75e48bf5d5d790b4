/*
 * Holds scanning options: a torch on/off flag and the camera facing as an integer code.
 */
package com.dalveren.react.sdk.view.protocol

data class ScanningRequestConfig(val isTorchOn: Boolean, val facingMode: Int)
