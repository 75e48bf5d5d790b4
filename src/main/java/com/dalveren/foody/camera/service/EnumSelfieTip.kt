/*
 * A two-state open or closed value for the selfie tip.
 */
package com.dalveren.foody.camera.service

enum class EnumSelfieTip {
    CLOSE,
    OPEN;
}
