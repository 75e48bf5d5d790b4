/*
 * Abstract base extending Single for a T value, adding no members.
 */
package app.model4;

import reactive.Single;

public abstract class BaseHolder<T> extends Single<T> {
}
