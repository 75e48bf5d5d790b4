/*
 * Main-thread callback for a task whose work threw InterruptedException.
 */
package app.task;

public interface CancelListener {

  /**
   * 因用户主动取消引起的回调，同时也会回调onFinish
   */
  void onCancel();

}
