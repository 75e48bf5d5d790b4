/*
 * Holds the views of a chat test screen: two switches, five text inputs with five matching labels,
 * and a bindable VNChatViewModel. The constructor stores each view unchanged in a final field
 * after passing the root and the local field count to ViewDataBinding. Subclasses implement
 * setViewModel, and getViewModel returns whatever mViewModel holds.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.VNChatTestActivity;

public abstract class VNChatTestBinding extends ViewDataBinding {
    @NonNull
    public final Switch chatEnabledSwitch;
    @NonNull
    public final EditText chatTitleInput;
    @NonNull
    public final EditText chatUserInput;
    @NonNull
    public final EditText chatMessageInput;
    @NonNull
    public final EditText chatTokenInput;
    @NonNull
    public final EditText chatUrlInput;
    @NonNull
    public final Switch chatDebugSwitch;
    @NonNull
    public final RobotoTextView chatTitleLabel;
    @NonNull
    public final RobotoTextView chatUserLabel;
    @NonNull
    public final RobotoTextView chatMessageLabel;
    @NonNull
    public final RobotoTextView chatTokenLabel;
    @NonNull
    public final RobotoTextView chatUrlLabel;

    /**
     * Null until a subclass's setViewModel stores a value, so callers of getViewModel must handle
     * null.
     */
    @Bindable
    public VNChatTestActivity.VNChatViewModel mViewModel;

    /**
     * There are five EditText and five RobotoTextView parameters with no type difference among
     * each group, so the argument order alone decides which field gets which view.
     */
    public VNChatTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                Switch chatEnabledSwitch,
                                EditText chatTitleInput,
                                EditText chatUserInput,
                                EditText chatMessageInput,
                                EditText chatTokenInput,
                                EditText chatUrlInput,
                                Switch chatDebugSwitch,
                                RobotoTextView chatTitleLabel,
                                RobotoTextView chatUserLabel,
                                RobotoTextView chatMessageLabel,
                                RobotoTextView chatTokenLabel,
                                RobotoTextView chatUrlLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatEnabledSwitch = chatEnabledSwitch;
        this.chatTitleInput = chatTitleInput;
        this.chatUserInput = chatUserInput;
        this.chatMessageInput = chatMessageInput;
        this.chatTokenInput = chatTokenInput;
        this.chatUrlInput = chatUrlInput;
        this.chatDebugSwitch = chatDebugSwitch;
        this.chatTitleLabel = chatTitleLabel;
        this.chatUserLabel = chatUserLabel;
        this.chatMessageLabel = chatMessageLabel;
        this.chatTokenLabel = chatTokenLabel;
        this.chatUrlLabel = chatUrlLabel;
    }

    /**
     * Declared abstract with a nullable parameter, so the signature allows clearing the view
     * model.
     */
    public abstract void setViewModel(@Nullable VNChatTestActivity.VNChatViewModel viewModel);

  @Nullable
  public VNChatTestActivity.VNChatViewModel getViewModel() {
    return mViewModel;
  }
}
