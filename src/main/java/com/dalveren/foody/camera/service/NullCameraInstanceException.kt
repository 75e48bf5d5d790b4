/*
 * An unchecked RuntimeException that carries only a message string.
 */
package com.dalveren.foody.camera.service

class NullCameraInstanceException(msg: String) : RuntimeException(msg)
