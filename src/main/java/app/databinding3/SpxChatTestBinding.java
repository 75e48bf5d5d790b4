/*
 * Declares a binding for a chat test form with five text inputs (message, receiver, title, body,
 * tag) and five labels. It binds one selected-test variable, typed as the activity's chat view
 * model. The constructor stores the views and the subclass implements setSelectedTest.
 * getSelectedTest returns the stored field, which is null until set.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.SPXChatTestActivity;

public abstract class SpxChatTestBinding extends ViewDataBinding {
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final EditText receiverInput;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final EditText bodyInput;

  @NonNull
  public final EditText tagInput;

  @NonNull
  public final RobotoTextView labelOne;

  @NonNull
  public final RobotoTextView labelTwo;

  @NonNull
  public final RobotoTextView labelThree;

  @NonNull
  public final RobotoTextView labelFour;

  @NonNull
  public final RobotoTextView labelFive;

  @Bindable
  public SPXChatTestActivity.ChatViewModel2 mSelectedTest;

  /**
   * All five inputs are EditText and all five labels share one type, so the call site must keep
   * this exact order. Otherwise views would land in the wrong fields without a compile error.
   */
  public SpxChatTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText messageInput, EditText receiverInput, EditText titleInput, EditText bodyInput,
      EditText tagInput, RobotoTextView labelOne, RobotoTextView labelTwo,
      RobotoTextView labelThree, RobotoTextView labelFour, RobotoTextView labelFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageInput = messageInput;
    this.receiverInput = receiverInput;
    this.titleInput = titleInput;
    this.bodyInput = bodyInput;
    this.tagInput = tagInput;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  public abstract void setSelectedTest(@Nullable SPXChatTestActivity.ChatViewModel2 selectedTest);

  @Nullable
  public SPXChatTestActivity.ChatViewModel2 getSelectedTest() {
    return mSelectedTest;
  }
}
