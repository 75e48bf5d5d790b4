/*
 * Declares an empty class with no fields, methods or behavior.
 */
package app.mediaedit;

public class Placeholder {
}
