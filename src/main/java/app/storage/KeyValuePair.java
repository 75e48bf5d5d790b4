/*
 * Holds one string key and one string value. isComplete is true only when both are non-null.
 */
package app.storage;

public class KeyValuePair {
    public String key;

    public String value;

    public boolean isComplete() {
        return key != null && value != null;
    }
}
