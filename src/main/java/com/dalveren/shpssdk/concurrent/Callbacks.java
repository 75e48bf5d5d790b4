/*
 * Groups the callback types a scheduled task uses: a body that returns a value or throws, plus
 * start, success, error and completion listeners.
 */
package com.dalveren.shpssdk.concurrent;

public class Callbacks<T> {

  public interface OnStartListener {
    void onStart();
  }

  public interface OnCompleteListener2 {
    void onComplete();
  }

  public interface OnErrorListener {
    void onError(Throwable throwable);
  }

  public interface OnSuccessListener2<T> {
    void onSuccess(T data);
  }

  public interface Task2<T> {
    T onDoTask() throws Throwable;
  }
}
