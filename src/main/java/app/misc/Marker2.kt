package app.misc

/**
 * Declares no members and is visible only within this module.
 */
internal interface Marker2
