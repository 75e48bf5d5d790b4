/*
 * Runs the chat screen for one conversation, keyed by serviceType and orderCode: a message list
 * above a send bar for typed text, quick replies and photos. FdMsgListPresenter does the loading
 * and sending, and it reports back through the overridden callbacks such as showMessages,
 * showResult, showWarning and showNotice. The event bus feeds pushed messages and image-upload
 * progress into the same adapter. Calls must come in lifecycle order: onCreate builds the
 * presenter and reads arguments, onViewCreated finds views and then runs initViews, and
 * onDestroyView and onDestroy release the presenter and the subscriptions. Sending is throttled
 * through isSending and lastSendTime.
 */
package app.chat2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.model.ChatMessage;
import app.chat.model.ImageInfo2;
import app.chat.model.ThumbnailImage;
import app.chat.wrapper.MessageWrapper;
import app.debug.AppContextHolder;
import app.model3.RangeSpec;
import app.eventbus.ChatEventBus;
import app.eventbus.ChatEventType;
import widget2.ListEdgeListener;
import app.dialog.LoadingDialog;
import app.log3.LogManager;
import app.chatevent.ImageUploadEvent;
import app.mediaselector.MediaSelectorConfig;
import app.message.UploadResult;
import app.ui3.QuickReplyView;
import media2.IntentMediaReader;
import util.ServiceTypeCodeKt;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.dalveren.android.base.roboto.widget.RobotoEditTextView;
import com.dalveren.foody.driver.gallery.CameraActivity;
import com.dalveren.foody.driver.gallery.PhotoSelectorActivity;
import com.dalveren.foody.driver.helpcenter.HelpCenterPortal;
import com.dalveren.foody.driver.im.helper.KeyboardHelper;
import com.dalveren.foody.driver.im.utils.ChatUtils;
import com.dalveren.foody.driver.im.view.ChatFrameLayout;
import com.dalveren.foody.driver.im.view.ChatSendView;
import com.dalveren.foody.driver.vnchat.ui.FdMsgListPresenter;
import com.dalveren.foody.driver.vnchat.ui.template.VNChatQuickReplyView;
import com.dalveren.foody.driver.vnchat.ui.view.FdCustomRecyclerView;
import com.dalveren.foody.driver.vnchat.utils.FdChatImageUploader;
import com.dalveren.foody.driver.vnchat.utils.FdImageUtil;
import com.dalveren.foody.driver.widgets.CommonDialog;
import com.dalveren.foody.driver.widgets.ToastUtil;
import com.dalveren.sz.drc.mediastore.picture.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import vn.foody.delivery.R;

public class MsgListFragment extends Fragment
    implements ChatView, MessageAdapter.OnMessageListener, FdCustomRecyclerView.OnLoadMoreListener,
        QuickReplyView.OnQuickReplyClickListener {
  public int serviceType;
  public String orderCode;
  public FdCustomRecyclerView rvMsgList;
  public View emptyLayout;
  public TextView tvErrorMessage;
  public View retryLayout;
  public RobotoEditTextView etSend;
  public TextView tvWarning;
  public VNChatQuickReplyView quickReplyView;
  public ImageView ivQuickReply;
  public ChatSendView chatSendView;
  public ImageView ivPhoto;
  public ImageView ivCamera;
  public ChatFrameLayout chatFrameLayout;
  public View rootView;
  public FdMsgListPresenter presenter;
  public LinearLayoutManager layoutManager;
  public MessageAdapter adapter;
  /**
   * Holds the two event-bus subscriptions. onDestroyView clears it so a recreated view can add
   * fresh ones, and onDestroy disposes it for good.
   */
  public final CompositeDisposable compositeDisposable = new CompositeDisposable();
  /**
   * Created lazily by the first showLoading that finds an attached activity, then reused by later
   * show and dismiss calls.
   */
  public LoadingDialog loadingDialog = null;
  /**
   * Uptime in milliseconds of the last confirmed send, set in showResult. The starting value of -1
   * makes the 2 s gap check in isSendTooSoon pass straight away.
   */
  public long lastSendTime = -1L;
  /**
   * Set by sendText and cleared by showResult or onSendFinished. While it is true, isSendTooSoon
   * blocks every further send.
   */
  public boolean isSending = false;
  /**
   * Limits the throttle toast to one per run of blocked attempts; the next allowed check resets
   * it.
   */
  public boolean tooSoonTipShown = false;

  /**
   * The keys written here are the ones readArguments reads back in onCreate. Putting the values in
   * the fragment arguments lets them survive recreation of the fragment.
   */
  public static MsgListFragment newInstance(int serviceType, String orderCode) {
    Bundle bundle = new Bundle();
    bundle.putInt("serviceType", serviceType);
    bundle.putString("orderCode", orderCode);
    MsgListFragment fragment = new MsgListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Static entry used by KeyboardCallback to close the quick reply panel from the inner class.
   */
  public static void closeQuickReply(MsgListFragment fragment) {
    fragment.hideQuickReply();
  }

  /**
   * Asks for the page older than the top row. A top row that still has a non-zero uploadId is a
   * local upload placeholder, so its id is not used and fromMsgId stays 0, the same as for an
   * empty list. The reply arrives in showMessages.
   */
  public final void loadHistory() {
    MessageWrapper firstItem = adapter.getMessage(0);
    long fromMsgId = 0L;
    if (firstItem != null) {
      ChatMessage message = firstItem.getMessage();
      if (message.getUploadId() == 0L) {
        fromMsgId = message.getId();
      }
    }
    presenter.getMsgList(serviceType, orderCode, fromMsgId);
  }

  /**
   * Applies one upload event to the matching local photo row. Events for another conversation or
   * for a chat type other than 4 are dropped. So are uploads whose row is no longer in the
   * adapter, for example after refresh cleared the list.
   */
  public final void onImageUploadEvent(ImageUploadEvent event) {
    if (!(serviceType == event.getServiceType()
        && orderCode.equals(event.getOrderCode())
        && 4 == event.getChatType())) {
      return;
    }
    long uploadId = event.getUploadId();
    // search from the newest item for the message carrying this upload
    int position = -1;
    for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
      MessageWrapper item = adapter.getMessage(i);
      if (item != null && item.getMessage().getUploadId() == uploadId) {
        position = i;
        break;
      }
    }
    if (position == -1) {
      return;
    }
    // On status 1 with a result, the row takes the uploaded url and content and its uploadId is
    // set to 0. After that, later upload events no longer match this row, and loadHistory will use
    // its message id.
    if (event.getStatus() == 1) {
      UploadResult result = event.getResult();
      if (result != null) {
        MessageWrapper item = adapter.getMessage(position);
        if (item != null) {
          if (item.getExtraInfo() != null) {
            item.getExtraInfo().setUrl(result.getUrl());
          }
          ChatMessage message = item.getMessage();
          message.setContent(result.getContent());
          message.setUploadId(0L);
        }
      }
    }
    // The row is always notified so cached off-screen rows are rebound with the updated item.
    adapter.notifyItemChanged(position);
  }

  public final void hideKeyboard() {
    ChatUtils.hideSoftInput(etSend.getWindowToken());
  }

  /**
   * Must run after onViewCreated has filled the view fields. It makes the list request older pages
   * when scrolled to the top, subscribes to the bus, and routes each send-bar action.
   */
  @SuppressLint("CheckResult")
  public void initViews() {
    layoutManager = new LinearLayoutManager(getContext());
    rvMsgList.setLayoutManager(layoutManager);
    rvMsgList.setOnLoadMoreListener(this);
    rvMsgList.setLoadMoreMode(FdCustomRecyclerView.LOAD_MORE_MODE.ON_REACH_TOP);
    adapter = new MessageAdapter(this);
    rvMsgList.setAdapter(adapter);
    // Both subscriptions live in compositeDisposable until onDestroyView. The lambdas read orderCode
    // and serviceType at event time, so switchChat changes what they accept.
    Disposable newMessageDisposable = ChatEventBus.observe(ChatEventType.NEW_MESSAGE).subscribe(event -> {
      // A NEW_MESSAGE event arrives as a RangeSpec: the label holds the order code, the min value
      // the service type, the max value the chat type, and the handler the message. Only chat type
      // 4 for the current conversation is inserted.
      if (event instanceof RangeSpec) {
        RangeSpec newMessageEvent = (RangeSpec) event;
        String eventOrderCode = newMessageEvent.getLabel();
        int eventServiceType = newMessageEvent.getMinValue();
        int chatType = newMessageEvent.getMaxValue();
        if (orderCode.equals(eventOrderCode) && eventServiceType == serviceType && chatType == 4) {
          insertMessage(newMessageEvent.getHandler());
        }
      }
    });
    compositeDisposable.add(newMessageDisposable);
    Disposable uploadDisposable = ChatEventBus.observe(ChatEventType.IMAGE_UPLOAD).subscribe(event -> {
      if (event instanceof ImageUploadEvent) {
        onImageUploadEvent((ImageUploadEvent) event);
      }
    });
    compositeDisposable.add(uploadDisposable);
    chatSendView.setClickListener(type -> {
      switch (type) {
        case SEND:
          sendTextMessage();
          break;
        case CHOOSE_PHOTO:
          choosePhoto();
          break;
        case EDIT_TEXT:
          hideQuickReply();
          showKeyboard();
          break;
        case TAKE_PHOTO:
          takePhoto();
          break;
        case QUICK_REPLY:
          toggleQuickReply();
          break;
        default:
          break;
      }
    });
    // A touch on the content area dismisses both the soft keyboard and the quick reply panel.
    chatFrameLayout.setTouchListener(() -> {
      hideKeyboard();
      hideQuickReply();
    });
    Context context = getContext();
    // The panel is bound to the host's lifecycle only when the context is a LifecycleOwner;
    // otherwise it is left unbound.
    if (context instanceof LifecycleOwner) {
      quickReplyView.bindLifecycle((LifecycleOwner) context);
    }
    quickReplyView.setClickListener(this);
    // Started last because presenter callbacks such as showMessages use the adapter and views set
    // up above. Once the driver's id is known the list loads (scrollToMessage).
    presenter.validateChat(serviceType, orderCode);
    presenter.getDriverNowUid();
  }

  /**
   * Keys that are missing leave serviceType and orderCode as they were.
   */
  public final void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      if (arguments.containsKey("serviceType")) {
        serviceType = arguments.getInt("serviceType");
      }
      if (arguments.containsKey("orderCode")) {
        orderCode = arguments.getString("orderCode");
      }
    }
  }

  /**
   * Appends one message under the last row, passing the previous message to wrapMessages. A
   * message whose id equals the last row's id is skipped, so a pushed duplicate of the newest
   * message adds nothing. Only appending to a non-empty list scrolls to the bottom. Any throwable
   * is logged and swallowed, so it never reaches the bus subscriber that calls this.
   */
  public final void insertMessage(ChatMessage message) {
    try {
      MessageWrapper lastItem = adapter.getLastMessage();
      if (lastItem == null) {
        adapter.appendMessages(presenter.wrapMessages(message, null));
      } else {
        ChatMessage lastMessage = lastItem.getMessage();
        if (message.getId() != lastMessage.getId()) {
          adapter.appendMessages(presenter.wrapMessages(message, lastMessage));
          rvMsgList.scrollToPosition(adapter.getItemCount() - 1);
        }
      }
      // After every insert the empty placeholder is hidden because the adapter now has rows, and
      // the presenter is told the conversation was seen.
      updateEmptyView(null);
      markAsRead();
    } catch (Throwable e) {
      LogManager.logError("FdMsgListFragment", () -> "insertMsgToList: " + e.getMessage());
    }
  }

  public final void markAsRead() {
    presenter.markSeen(serviceType, orderCode);
  }

  /**
   * When the send is blocked, the typed text stays in the box. Otherwise the trimmed text goes to
   * sendText and the box is cleared. For blank input the box is still cleared, but sendText sends
   * nothing.
   */
  public void sendTextMessage() {
    if (isSendTooSoon()) {
      return;
    }
    sendText(etSend.getText().toString().trim());
    etSend.setText("");
  }

  /**
   * Request code 34 routes the camera result to the camera branch of onActivityResult.
   */
  public final void takePhoto() {
    Context context = getContext();
    if (context != null) {
      startActivityForResult(new Intent(context, CameraActivity.class), 34);
    }
  }

  /**
   * Hiding the panel restores the quick-reply icon, focuses the input and raises the keyboard.
   * Showing it closes the keyboard, swaps the icon to a keyboard and opens the panel 200 ms later.
   */
  public final void toggleQuickReply() {
    if (quickReplyView.isShowing()) {
      hideQuickReply();
      etSend.requestFocus();
      showKeyboard();
    } else {
      hideKeyboard();
      ivQuickReply.setImageResource(R.drawable.icon_keyboard);
      // wait for the keyboard to close before showing the panel
      quickReplyView.postDelayed(() -> quickReplyView.show(), 200L);
    }
  }

  /**
   * Only RESULT_OK with a non-null list sends anything. Each item goes through sendImage on its
   * own, so it gets its own upload and its own placeholder row.
   */
  public void handleMediaResult(int resultCode, List<LocalMedia> list) {
    if (resultCode == Activity.RESULT_OK && list != null) {
      if (list.isEmpty()) {
        return;
      }
      for (LocalMedia media : list) {
        sendImage(media);
      }
    }
  }

  /**
   * The throttle guards only the opening of the picker. Images sent later from onActivityResult
   * are not checked again.
   */
  public void choosePhoto() {
    if (isSendTooSoon()) {
      return;
    }
    openPhotoSelector();
  }

  /**
   * Rebuilds the list from scratch. It clears the rows, adds a placeholder row for each pending
   * upload of this conversation, then requests the newest page. The timestamps go up by 1 ms per
   * task so the placeholders keep distinct, rising times. With two pending tasks the top row has a
   * non-zero uploadId, so loadHistory sends fromMsgId 0 and the latest page is prepended above the
   * placeholders.
   */
  public void refresh() {
    try {
      retryLayout.setVisibility(View.GONE);
      adapter.clearMessages();
      ArrayList<FdChatImageUploader.Task> tasks =
          FdChatImageUploader.getInstance().getPendingTasks(serviceType, orderCode, 4);
      long currentTimeMillis = System.currentTimeMillis();
      // re-insert images that are still uploading
      for (FdChatImageUploader.Task task : tasks) {
        FdChatImageUploader.ImageInfo imageInfo = task.getImageInfo();
        // The thumbnail entry is half the image size; an 800x600 image gives a 400x300 entry.
        ArrayList<ImageInfo2> thumbs = new ArrayList<>(Collections.singleton(
            new ImageInfo2("", imageInfo.getWidth() / 2, imageInfo.getHeight() / 2)));
        insertMessage(presenter.createPhotoMessage(currentTimeMillis, task.getId(),
            new ThumbnailImage("", imageInfo.getWidth(), imageInfo.getHeight(), thumbs)));
        currentTimeMillis += 1L;
      }
      loadHistory();
    } catch (Exception e) {
      LogManager.logError("FdMsgListFragment", () -> "refresh: " + e.getMessage());
    }
  }

  public final void hideQuickReply() {
    ivQuickReply.setImageResource(R.drawable.icon_quick_reply);
    quickReplyView.hide();
  }

  // sending is blocked while a message is in flight or within 2 s of the last one
  public final boolean isSendTooSoon() {
    long uptimeMillis = SystemClock.uptimeMillis();
    if (!isSending && uptimeMillis - lastSendTime >= 2000L) {
      tooSoonTipShown = false;
      return false;
    }
    if (!tooSoonTipShown) {
      showToast(getString(R.string.error_too_soon_to_send_message));
    }
    tooSoonTipShown = true;
    return true;
  }

  /**
   * The dialog is skipped when there is no activity or it is finishing or destroyed.
   */
  @Override
  public void showMessage(@NonNull String message) {
    Activity activity = getActivity();
    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      CommonDialog.Builder.IconMessageBuilder builder = new CommonDialog.Builder.IconMessageBuilder();
      builder.message(message, null);
      builder.setIcon(R.drawable.dialog_icon_warn);
      builder.setNegativeBtn(getString(R.string.confirm_dialog_close_text), null);
      builder.create(activity).show();
    }
  }

  /**
   * Empty text returns without setting isSending. Non-empty text sets the flag before the
   * presenter call, so a second tap during the send is blocked.
   */
  public final void sendText(String text) {
    if (!TextUtils.isEmpty(text)) {
      isSending = true;
      presenter.sendMsg(serviceType, orderCode, text, null);
    }
  }

  /**
   * Turns off paging and empties the adapter. Because the adapter is empty, updateEmptyView shows
   * the placeholder with this message in place of the default text.
   */
  @Override
  public void showWarning(@NonNull String message) {
    rvMsgList.setAllowLoadMore(false);
    this.adapter.clearMessages();
    updateEmptyView(message);
  }

  /**
   * Reuses this fragment for another conversation. The bus filters in initViews read these fields
   * at event time, so they follow the new values at once.
   */
  public void switchChat(int serviceType, String orderCode) {
    this.serviceType = serviceType;
    this.orderCode = orderCode;
    refresh();
  }

  public final void showKeyboard() {
    ChatUtils.showSoftInput(etSend);
  }

  public void onSendFinished() {
    isSending = false;
  }

  /**
   * Uses the context from AppContextHolder rather than the fragment's own.
   */
  public void showToast(@NonNull String message) {
    ToastUtil.INSTANCE.createToast(AppContextHolder.requireContext(), message, 0).show();
  }

  @Override
  public void onLoadMore() {
    loadHistory();
  }

  /**
   * The picker is limited to one item with no camera button. Request code 29 routes the result to
   * the picker branch of onActivityResult.
   */
  public final void openPhotoSelector() {
    Context context = getContext();
    if (context != null) {
      Intent intent = new Intent(context, PhotoSelectorActivity.class);
      MediaSelectorConfig config = new MediaSelectorConfig();
      config.setMaxCount(1);
      config.setShowCameraBtn(false);
      intent.putExtra("extra_param", config);
      startActivityForResult(intent, 29);
    }
  }

  /**
   * Visibility follows the adapter count alone. The text is always set, and a null or empty
   * message falls back to the default empty-chat string.
   */
  public void updateEmptyView(String message) {
    emptyLayout.setVisibility(this.adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    tvErrorMessage.setText(TextUtils.isEmpty(message)
        ? getResources().getString(R.string.fd_label_empty_chat_msg)
        : message);
  }

  /**
   * Quick reply text passes through the same throttle and send path as typed text.
   */
  @Override
  public void onItemClick(@NonNull String text) {
    if (isSendTooSoon()) {
      return;
    }
    sendText(text);
  }

  @Override
  public void hideLoading() {
    LoadingDialog loadingDialog = this.loadingDialog;
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Swaps the send bar for a read-only tip in which the help-center words form a link.
   */
  @Override
  public void showNotice(@NotNull String reason) {
    chatSendView.setVisibility(View.GONE);
    tvWarning.setVisibility(View.VISIBLE);
    String helpCenter = getString(R.string.help_center);
    String tip = getString(R.string.chat_hide_chat_box_read_only_tip, helpCenter);
    int indexOf = tip.indexOf(helpCenter);
    Spannable spannable = Spannable.Factory.getInstance().newSpannable(tip);
    // If the help-center text is not found in the tip, indexOf is -1 and the span collapses to
    // 0..0, so nothing in the tip is clickable.
    spannable.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View view) {
        HelpCenterPortal portal = HelpCenterPortal.INSTANCE;
        MsgListFragment fragment = MsgListFragment.this;
        // The portal gets the order code and the numeric code mapped from serviceType as a string.
        portal.portal(fragment.orderCode, String.valueOf(ServiceTypeCodeKt.mapToCode(fragment.serviceType)),
            HelpCenterPortal.Entry.CHAT_END_CHAT.getValue());
      }

      @Override
      public void updateDrawState(@NonNull TextPaint paint) {
        paint.setUnderlineText(false);
        paint.setColor(ContextCompat.getColor(AppContextHolder.requireContext(), R.color.chat_link_text_color));
      }
    }, indexOf == -1 ? 0 : indexOf, indexOf != -1 ? indexOf + helpCenter.length() : 0,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tvWarning.setText(spannable);
    // ClickableSpan only receives clicks when the TextView has LinkMovementMethod.
    tvWarning.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Reloads the whole list through refresh instead of scrolling within the current rows.
   */
  @Override
  public void scrollToMessage(long msgId) {
    refresh();
  }

  /**
   * Code 29 reads the picker list from the "media_list_gson" extra. Code 34 reads the camera
   * result from "CameraActivity.Picture.Path". Other codes are ignored, and a failure while
   * reading or sending is only logged.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != 29) {
      if (requestCode == 34) {
        try {
          handleMediaResult(resultCode, IntentMediaReader.INSTANCE.getMediaListExtra(data, "CameraActivity.Picture.Path"));
        } catch (Throwable e) {
          LogManager.logError("FdMsgListFragment", () -> "onActivityResult: " + e.getMessage());
        }
      }
    } else {
      try {
        handleMediaResult(resultCode, IntentMediaReader.INSTANCE.getMediaListExtra(data, "media_list_gson"));
      } catch (Throwable e) {
        LogManager.logError("FdMsgListFragment", () -> "onActivityResult: " + e.getMessage());
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The helper observes this fragment's lifecycle, so its layout listener goes when the fragment
    // is destroyed.
    if (context instanceof ComponentActivity) {
      KeyboardCallback callback = new KeyboardCallback();
      ComponentActivity activity = (ComponentActivity) context;
      KeyboardHelper helper = new KeyboardHelper(activity, callback);
      getLifecycle().addObserver(helper);
    }
  }

  /**
   * The presenter exists before any view, so initViews and the presenter callbacks can rely on it.
   */
  @Override
  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    presenter = new FdMsgListPresenter(this);
    readArguments();
  }

  /**
   * rootView comes from the base class if it inflates one, otherwise from fd_fragment_msg_list.
   * onViewCreated searches rootView rather than the view parameter.
   */
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
    rootView = super.onCreateView(inflater, group, bundle);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fd_fragment_msg_list, group, false);
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing is final; the clear in onDestroyView has already dropped the subscriptions of the
    // last view.
    compositeDisposable.dispose();
    hideLoading();
  }

  /**
   * Releases the presenter and drops the bus subscriptions before the views go. If the view is
   * recreated, initViews subscribes again.
   */
  @Override
  public void onDestroyView() {
    FdMsgListPresenter presenter = this.presenter;
    if (presenter != null) {
      presenter.release();
    }
    compositeDisposable.clear();
    super.onDestroyView();
  }

  /**
   * The input field and the three icons are looked up inside chatSendView, the rest inside
   * rootView. initViews must come last because it uses every field found here.
   */
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    rvMsgList = (FdCustomRecyclerView) rootView.findViewById(com.appsflyer.R.id.list_item);
    emptyLayout = rootView.findViewById(R.id.layout_empty);
    tvErrorMessage = (TextView) rootView.findViewById(R.id.txtErrorMessage);
    retryLayout = rootView.findViewById(R.id.llRetry);
    quickReplyView = (VNChatQuickReplyView) rootView.findViewById(R.id.ly_chat_quick_reply);
    chatSendView = (ChatSendView) rootView.findViewById(R.id.ly_chat_send_view);
    etSend = (RobotoEditTextView) chatSendView.findViewById(R.id.et_text);
    tvWarning = (TextView) rootView.findViewById(R.id.tv_warning);
    ivQuickReply = (ImageView) chatSendView.findViewById(R.id.iv_quick_reply);
    ivPhoto = (ImageView) chatSendView.findViewById(R.id.iv_photo);
    ivCamera = (ImageView) chatSendView.findViewById(R.id.iv_camera);
    chatFrameLayout = (ChatFrameLayout) rootView.findViewById(R.id.fl_content_root);
    initViews();
  }

  /**
   * The reverse of showNotice: the send bar comes back, image sending is switched as given, and
   * the read-only tip is hidden.
   */
  @Override
  public void setEnabledState(boolean enableImage) {
    chatSendView.setVisibility(View.VISIBLE);
    chatSendView.setEnableImage(enableImage);
    tvWarning.setVisibility(View.GONE);
  }

  @Override
  public void showErrorDefault() {
    showMessage(getString(R.string.fd_error));
  }

  /**
   * Keeps a single dialog per fragment, created only when an activity is attached.
   */
  @Override
  public void showLoading() {
    LoadingDialog loadingDialog = this.loadingDialog;
    if (loadingDialog != null) {
      loadingDialog.show();
    } else {
      FragmentActivity activity = getActivity();
      if (activity != null) {
        this.loadingDialog = new LoadingDialog(activity);
        this.loadingDialog.show();
      }
    }
  }

  /**
   * Tapping a row hands its uploadId to the uploader's retry and redraws the row. Rows that are
   * already sent carry uploadId 0.
   */
  @Override
  public void onMessageClick(int position) {
    MessageWrapper item = adapter.getMessage(position);
    if (item != null) {
      FdChatImageUploader.getInstance().retry(item.getMessage().getUploadId());
      adapter.notifyItemChanged(position);
    }
  }

  /**
   * Confirms a text send: it clears isSending, starts the 2 s gap from now, appends the wrapped
   * rows after the last message and scrolls to the bottom.
   */
  @Override
  public void showResult(int type, @NonNull String text) {
    isSending = false;
    lastSendTime = SystemClock.uptimeMillis();
    MessageWrapper lastItem = this.adapter.getLastMessage();
    ChatMessage lastMessage = lastItem != null ? lastItem.getMessage() : null;
    ArrayList<MessageWrapper> items = presenter.createTextWrappers(type, text, "", lastMessage);
    this.adapter.appendMessages(items);
    rvMsgList.scrollToPosition(this.adapter.getItemCount() - 1);
    updateEmptyView(null);
  }

  /**
   * Example: a page of 30 leaves paging on, and a page of 12 turns it off. Only the first page,
   * landing in an empty adapter, scrolls to the newest row; older pages are prepended with no
   * scroll call.
   */
  @Override
  public void showMessages(@NonNull ArrayList<MessageWrapper> list) {
    // a full page of 30 means older messages may still exist
    rvMsgList.setAllowLoadMore(list.size() >= 30);
    if (list.size() > 0) {
      boolean wasEmpty = adapter.getItemCount() == 0;
      adapter.prependMessages(list);
      if (wasEmpty) {
        rvMsgList.scrollToPosition(adapter.getItemCount() - 1);
      }
    }
    markAsRead();
    updateEmptyView(null);
  }

  /**
   * Returns true when the press closed an open panel. Otherwise it still hides the panel and
   * returns false so the host handles back.
   */
  public boolean onBackPressed() {
    if (quickReplyView.isShowing()) {
      hideQuickReply();
      return true;
    }
    hideQuickReply();
    return false;
  }

  /**
   * Needs a non-empty uri string. Missing dimensions are decoded from the image, and an unreadable
   * size shows the default error. The uploadId returned by the uploader ties the placeholder row
   * to later onImageUploadEvent calls.
   */
  public final void sendImage(LocalMedia media) {
    String path = media.getUri().toString();
    int width = media.getWidth();
    int height = media.getHeight();
    if (TextUtils.isEmpty(path)) {
      showErrorDefault();
      return;
    }
    Uri uri = Uri.parse(path);
    if (width <= 0 || height <= 0) {
      Pair size;
      try {
        size = FdImageUtil.decodeSize(uri);
      } catch (IOException e) {
        LogManager.logError("FdMsgListFragment", () -> "decodeSize " + uri + ": " + Log.getStackTraceString(e));
        size = null;
      }
      // The decoded pair holds the width first and the height second; both must be positive.
      if (size == null || ((Integer) size.first).intValue() <= 0 || ((Integer) size.second).intValue() <= 0) {
        showErrorDefault();
        return;
      }
      width = (Integer) size.first;
      height = (Integer) size.second;
    }
    int rotation = FdImageUtil.INSTANCE.decodeOrientation(uri);
    // scale the longer side down to 1024 keeping the aspect ratio
    if (width > 1024 || height > 1024) {
      if (width > height) {
        height = height * 1024 / width;
        width = 1024;
      } else if (height > width) {
        width = width * 1024 / height;
        height = 1024;
      } else {
        height = 1024;
        width = 1024;
      }
    }
    FdChatImageUploader.ImageInfo imageInfo = new FdChatImageUploader.ImageInfo(path, width, height, rotation);
    long uploadId = FdChatImageUploader.getInstance().upload(serviceType, orderCode, 4, imageInfo);
    ArrayList<ImageInfo2> thumbs = new ArrayList<>(Collections.singleton(new ImageInfo2("", width / 2, height / 2)));
    insertMessage(presenter.createPhotoMessage(System.currentTimeMillis(), uploadId,
        new ThumbnailImage("", width, height, thumbs)));
  }

  /**
   * Receives callbacks from the KeyboardHelper registered in onAttach. On an edge event with an
   * empty input it drops focus and hides the send button; scrolling closes the quick reply panel.
   */
  public class KeyboardCallback implements ListEdgeListener {
    @Override
    public void onEdgeReached() {
      AppCompatEditText editText = MsgListFragment.this.etSend;
      if (editText != null && TextUtils.isEmpty(editText.getText())) {
        MsgListFragment.this.etSend.clearFocus();
        MsgListFragment.this.chatSendView.hideSendButton();
      }
    }

    @Override
    public void onScrolledTo(int height) {
      MsgListFragment.closeQuickReply(MsgListFragment.this);
    }
  }
}
