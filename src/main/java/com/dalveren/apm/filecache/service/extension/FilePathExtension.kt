/*
 * Appends File.separator unless already present; an empty string becomes the separator.
 */
package com.dalveren.apm.filecache.service.extension

import java.io.File

internal fun String.ensureSeparator(): String =
    if (!endsWith(File.separator)) this + File.separator else this
