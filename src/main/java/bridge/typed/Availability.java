/*
 * Declares one yes-or-no check of whether something is available.
 */
package bridge.typed;

public interface Availability {

    boolean isAvailable();

}
