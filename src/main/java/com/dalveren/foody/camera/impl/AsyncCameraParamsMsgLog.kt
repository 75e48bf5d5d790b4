/*
 * Wraps any message in a deferred string tagged with asyncWithCameraParameters().
 */
package com.dalveren.foody.camera.impl

internal val AsyncCameraParamsMsgLog: (String) -> (() -> String) =
    { msg -> { "asyncWithCameraParameters() >>> $msg" } }
