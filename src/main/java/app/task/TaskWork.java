package app.task;

/**
 * Runs on a pool thread. Throwing InterruptedException leads to onCancel.
 */
public interface TaskWork<T> {

  /**
   * 执行任务逻辑，可能来自用户自定义的任务
   * 如果是在线程中，一旦取消则需要处理中断异常
   * @return 返回结果支持泛型
   */
  T onDoTask() throws Throwable;
}
