package app.listener2

/**
 * The data point listener of TrackerFactory; no member of it is called.
 */
interface Listener
