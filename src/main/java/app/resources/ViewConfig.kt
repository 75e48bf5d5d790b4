/*
 * Declares ViewConfig as an empty class with no members.
 */
package app.resources

class ViewConfig
