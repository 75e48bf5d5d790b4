/*
 * Abstract single-method callback that receives one result of type T.
 */
package app.net.model;

public abstract class Callback2<T> {
	public abstract void onResult(T result);
}
