/*
 * Holds direct references to the views of a chat screen layout, from its root constraint layout
 * and barrier to the message list, send view, avatar and two title text views, plus one bindable
 * view model slot. A concrete subclass supplies the view instances through the constructor and
 * implements setViewModel; getViewModel reads back whatever was stored in mViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.foody.driver.im.business.ChatViewModel;
import com.dalveren.foody.driver.im.view.ChatFrameLayout;
import com.dalveren.foody.driver.im.view.ChatRecyclerView;
import com.dalveren.foody.driver.im.view.ChatSendView;

public abstract class ChatFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Barrier chatBarrier;
    
    @NonNull
    public final ConstraintLayout chatRoot;
    
    @NonNull
    public final ChatFrameLayout chatFrame;
    
    @NonNull
    public final FrameLayout chatContainer;
    
    @NonNull
    public final ImageView chatAvatar;
    
    @NonNull
    public final LinearLayout chatInputLayout;
    
    @NonNull
    public final ChatSendView chatSendView;
    
    @NonNull
    public final FrameLayout chatOverlay;
    
    @NonNull
    public final ChatRecyclerView chatRecyclerView;
    
    @NonNull
    public final TextView chatTitleText;
    
    @NonNull
    public final TextView chatSubtitleText;
    
    @Bindable
    public ChatViewModel mViewModel;
    
    public ChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier chatBarrier, ConstraintLayout chatRoot, ChatFrameLayout chatFrame,
        FrameLayout chatContainer, ImageView chatAvatar, LinearLayout chatInputLayout,
        ChatSendView chatSendView, FrameLayout chatOverlay, ChatRecyclerView chatRecyclerView,
        TextView chatTitleText, TextView chatSubtitleText) {
        // _localFieldCount is the number of observable slots the base class reserves for this
        // binding; the view references below are stored after the base constructor has run.
        super(_bindingComponent, _root, _localFieldCount);
        this.chatBarrier = chatBarrier;
        this.chatRoot = chatRoot;
        this.chatFrame = chatFrame;
        this.chatContainer = chatContainer;
        this.chatAvatar = chatAvatar;
        this.chatInputLayout = chatInputLayout;
        this.chatSendView = chatSendView;
        this.chatOverlay = chatOverlay;
        this.chatRecyclerView = chatRecyclerView;
        this.chatTitleText = chatTitleText;
        this.chatSubtitleText = chatSubtitleText;
    }
    
    public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  /**
   * Returns the stored model directly, so it is null before any view model has been assigned.
   */
  @Nullable
  public ChatViewModel getViewModel() {
    return mViewModel;
  }
}
