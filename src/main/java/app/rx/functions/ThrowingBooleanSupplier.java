package app.rx.functions;

/**
 * Supplies a boolean from getAsBoolean, which may throw checked exceptions.
 */
public interface ThrowingBooleanSupplier {

    boolean getAsBoolean() throws Exception;

}
