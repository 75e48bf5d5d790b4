/*
 * Abstract Single of T that also carries a key fixed at construction.
 */
package app.model4;

import reactive.Single;

public abstract class KeyedHolder<K, T> extends Single<T> {

  public final K key;

  public KeyedHolder(K key) {
    super();
    this.key = key;
  }
}
