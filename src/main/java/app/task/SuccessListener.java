/*
 * Receives a task's work result on the main thread, once per run.
 */
package app.task;

public interface SuccessListener<T> {

  /**
   * 任务执行成功时回调
   */
  void onSuccess(T result);
}
