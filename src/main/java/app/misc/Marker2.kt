package app.misc

/**
 * Declares no members.
 */
interface Marker2
