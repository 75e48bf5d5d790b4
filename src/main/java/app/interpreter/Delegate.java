package app.interpreter;

/** A delegate that an {@link Interpreter.Options} hands to the interpreter, in insertion order. */
public interface Delegate {
}
