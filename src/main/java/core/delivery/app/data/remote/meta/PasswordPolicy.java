package core.delivery.app.data.remote.meta;

/** What a driver's password must hold: a least length, letters and digits. Shown as its least length. */
public class PasswordPolicy {

    public final int minLength;

    public PasswordPolicy(int minLength) {
        this.minLength = minLength;
    }

    public boolean accepts(String password) {
        return password != null && password.length() >= minLength
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    @Override
    public String toString() {
        return String.valueOf(minLength);
    }
}
