/*
 * Main-thread callback that receives a Throwable raised while a task ran.
 */
package app.task;

public interface ErrorListener {

  /**
   * 因任务执行异常引起的回调，同时也会因它回调onFinish
   */
  void onError(Throwable throwable);
}
