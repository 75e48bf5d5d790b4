/*
 * Single-method callback that receives a decoded model object and a message string.
 */
package app.decode;

public interface DecodeCallback {
    void onResult(Object model, String message);
}
