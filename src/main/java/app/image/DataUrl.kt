/*
 * Detects image data URLs and returns the text after the first comma.
 */
package app.image

internal fun String.isDataUrl() = startsWith("data:image")

/**
 * With no comma, indexOf gives -1, so the whole string is returned.
 */
internal fun String.extractDataUrlPayload() = substring(indexOf(",") + 1)
