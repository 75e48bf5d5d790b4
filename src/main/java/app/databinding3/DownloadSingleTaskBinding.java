/*
 * Base binding for a download test screen. It holds pause, resume and cancel buttons, a progress
 * bar and a status text, plus a bindable task reference that a subclass stores through setTask and
 * that getTask returns. The constructor only stores the views it is given after mapping.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.test.download.DownloadSingleTaskActivity;

public abstract class DownloadSingleTaskBinding extends ViewDataBinding {
  @NonNull
  public final Button pauseButton;

  @NonNull
  public final Button resumeButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  /**
   * The field is protected so that the implementing subclass can assign it in setTask, and it
   * stays null until then.
   */
  @Bindable
  protected DownloadSingleTaskActivity task;

  public DownloadSingleTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button pauseButton, Button resumeButton, Button cancelButton, ProgressBar progressBar,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pauseButton = pauseButton;
    this.resumeButton = resumeButton;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  public abstract void setTask(@Nullable DownloadSingleTaskActivity task);

  @Nullable
  public DownloadSingleTaskActivity getTask() {
    return task;
  }
}
