/*
 * Four flash states used by ICameraService, with NONE distinct from OFF.
 */
package com.dalveren.foody.camera.service

enum class EnumFlashLight {
    NONE,
    AUTO,
    OFF,
    ON;
}
