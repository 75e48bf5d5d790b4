/*
 * Holds one public, mutable reference to a callback registry.
 */
package net.melsatia;

public class CallbackHolder {

    public CallbackRegistry registry;
}
