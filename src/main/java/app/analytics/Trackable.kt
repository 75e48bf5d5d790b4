/*
 * A marker interface with no members, implemented by DefaultTrackable.
 */
package app.analytics

interface Trackable
