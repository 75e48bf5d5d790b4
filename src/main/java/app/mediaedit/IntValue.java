/*
 * A mutable int box, so callers can share and change one value by reference.
 */
package app.mediaedit;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
