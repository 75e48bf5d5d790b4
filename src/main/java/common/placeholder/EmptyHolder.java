/*
 * Declares an empty public class that has no fields or methods.
 */
package common.placeholder;

public class EmptyHolder {
}
