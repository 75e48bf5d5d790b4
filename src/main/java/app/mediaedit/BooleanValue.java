/*
 * A mutable boolean box, so callers can share and change one flag by reference.
 */
package app.mediaedit;

public class BooleanValue {
    public boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }
}
