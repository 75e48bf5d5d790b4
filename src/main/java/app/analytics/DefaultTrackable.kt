/*
 * An empty class that implements the Trackable marker interface.
 */
package app.analytics

class DefaultTrackable: Trackable
