/*
 * Produces the same tagged text as AsyncCameraParamsMsgLog for any message, built only when
 * invoked.
 */
package com.dalveren.foody.camera.impl

internal val AsyncMeteringMsgLog: (String) -> (() -> String) =
    { msg -> { "asyncWithCameraParameters() >>> $msg" } }
