/*
 * Declares an empty class that has no members and no behaviour.
 */
package util;

public class Placeholder {
}
