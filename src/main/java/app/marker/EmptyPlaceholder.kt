/*
 * Declares an empty internal class with no members.
 */
package app.marker

internal class EmptyPlaceholder
