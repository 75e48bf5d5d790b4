/*
 * Declares EmptyMarker, a class with no members or behavior.
 */
package marker.empty

class EmptyMarker
