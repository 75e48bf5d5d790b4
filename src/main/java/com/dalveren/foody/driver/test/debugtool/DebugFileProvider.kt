/*
 * Empty subclass of FileProvider; all URI handling is inherited unchanged.
 */
package com.dalveren.foody.driver.test.debugtool

import androidx.core.content.FileProvider

class DebugFileProvider : FileProvider() {
}
