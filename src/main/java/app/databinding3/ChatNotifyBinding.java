/*
 * Declares the title and content text views of a chat message notification, plus a bindable
 * ChatMsgNotifyData variable. A subclass stores the data through setNotifyData, and getNotifyData
 * returns whatever is in mNotifyData, which may be null.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.im.data.ChatMsgNotifyData;

public abstract class ChatNotifyBinding extends ViewDataBinding {

  @Bindable
  public ChatMsgNotifyData mNotifyData;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoTextView contentText;

  public ChatNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView titleText, RobotoTextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentText = contentText;
  }

  /**
   * getNotifyData only sees a value if the implementation assigns it to mNotifyData.
   */
  public abstract void setNotifyData(@Nullable ChatMsgNotifyData NotifyData);

  @Nullable
  public ChatMsgNotifyData getNotifyData() {
    return mNotifyData;
  }
}
