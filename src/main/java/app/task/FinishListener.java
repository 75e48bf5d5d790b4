/*
 * Called by Task2.finish after the task is dequeued and its future is cancelled.
 */
package app.task;

public interface FinishListener {

  /**
   * 任务执行完毕时回调，注意！！由于用户回调内的异常也可能调用到这里，所以即使任务成功也不一定会回调此方法
   */
  void onFinish();
}
