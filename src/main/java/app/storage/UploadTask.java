/*
 * An abstract base that holds a raw string array. Subclasses resolve a value by column name and
 * report whether the task is valid.
 */
package app.storage;

public abstract class UploadTask {
    public String[] values;

    public abstract Object resolve(String colName);

    public abstract boolean isValid();
}
