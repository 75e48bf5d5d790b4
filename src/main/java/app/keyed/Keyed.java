/*
 * Declares a contract for objects that expose a string key.
 */
package app.keyed;

public interface Keyed {
    String getKey();
}
