/*
 * Declares an app-specific FileProvider subclass with no added behavior.
 */
package com.dalveren.foody.camera.impl

import androidx.core.content.FileProvider

internal class ImageFileProvider : FileProvider()
