/*
 * Binds an ActionContentEntity and an unread flag to a notification row. The item's creation time
 * and title fill the count and content texts, and a resolved link URL decides whether the action
 * text is visible. The unread flag picks the container's background colour. Each setter sets its
 * own dirty bit and schedules executeBindings, which uses the bits to update only the views that
 * depend on what changed.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import adapters.BindingAdapters;

import app.action2.ActionContentEntity;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.android.widgets.toggleabletextview.ToggleableTextView;
import com.dalveren.foody.driver.ar.Extension;

import vn.foody.delivery.R;

public class NotificationItemBindingImpl extends NotificationItemBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the toggle text is found by id, into slot 4; the other four views come from slots 0 to
    // 3. That is why its tag is not cleared below.
    sViewsWithIds.put(R.id.notification_content, 4);
  }

  /**
   * Bit 1 is a new item, bit 2 a new unread flag and bit 4 a full invalidation. The masks 0x5 and
   * 0x6 pair each variable with bit 4.
   */
  public long mDirtyFlags = -1L;

  public NotificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public NotificationItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0],
        (ToggleableTextView) bindings[4], (RobotoTextView) bindings[3],
        (RobotoTextView) bindings[1], (RobotoTextView) bindings[2]);
    this.container.setTag(null);
    this.countText.setTag(null);
    this.contentText.setTag(null);
    this.actionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 10 and 32 match the ids the two setters report through notifyPropertyChanged. Any other id
    // returns false.
    if (10 == variableId) {
      setItem((ActionContentEntity) variable);
    } else if (32 == variableId) {
      setUnread((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ActionContentEntity Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setUnread(@Nullable Boolean unread) {
    this.mUnread = unread;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so field changes never cause a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are cleared under the lock, so a setter running during this pass sets new bits for
    // the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ActionContentEntity item = mItem;
    java.lang.Boolean unread = mUnread;

    int itemCreateTime = 0;
    java.lang.String itemContentTitle = null;
    boolean unreadBoolean = false;
    boolean hasUrl = false;
    int containerJavaLangObjectNullContainerContainerUnreadBgContainerWhiteContainerUnreadBgContainerWhite = 0;
    java.lang.String itemUrl = null;
    boolean hasUrlBoolean = false;
    boolean itemJavaLangObjectNull = false;
    int hasUrlViewGONEViewVISIBLE = 0;

    if ((dirtyFlags & 0x5L) != 0) {
      itemJavaLangObjectNull = (item) != (null);
      if (itemJavaLangObjectNull) {
        // 0x100 marks a present item and gates the URL lookup below, so resolveNotificationUrl is
        // never handed a null item from here.
        dirtyFlags |= 0x100L;
      } else {
        dirtyFlags |= 0x80L;
      }
      if ((itemJavaLangObjectNull)) {
        // read item.createTime
        itemCreateTime = item.getCreateTime();
        // read item.title
        itemContentTitle = item.getTitle();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // safeUnbox turns a null Boolean into false, so an unset unread flag gives the white
      // background. Example: unread TRUE picks R.color.unread_bg.
      unreadBoolean = ViewDataBinding.safeUnbox(unread);
      if ((unreadBoolean)) {
        dirtyFlags |= 0x40L;
      } else {
        dirtyFlags |= 0x20L;
      }
      if ((unreadBoolean)) {
        containerJavaLangObjectNullContainerContainerUnreadBgContainerWhiteContainerUnreadBgContainerWhite = ViewDataBinding.getColorFromResource(container, R.color.unread_bg);
      } else {
        containerJavaLangObjectNullContainerContainerUnreadBgContainerWhiteContainerUnreadBgContainerWhite = ViewDataBinding.getColorFromResource(container, R.color.white);
      }
    }
    if ((dirtyFlags & 0x100L) != 0) {
      // read the url of item and check it
      itemUrl = Extension.INSTANCE.resolveNotificationUrl(item);
      hasUrl = Extension.INSTANCE.isLink(itemUrl);
    }
    // A missing item forces hasUrlBoolean to false, which hides the action text even if an earlier
    // item had a link.
    if ((dirtyFlags & 0x5L) != 0) {
      if (itemJavaLangObjectNull) {
        hasUrlBoolean = hasUrl;
      } else {
        hasUrlBoolean = false;
      }
      if ((dirtyFlags & 0x5L) != 0) {
        if (hasUrlBoolean) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
      if (hasUrlBoolean) {
        hasUrlViewGONEViewVISIBLE = android.view.View.VISIBLE;
      } else {
        hasUrlViewGONEViewVISIBLE = android.view.View.GONE;
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The chosen colour int is wrapped in a drawable before it is set as the background.
      ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(containerJavaLangObjectNullContainerContainerUnreadBgContainerWhiteContainerUnreadBgContainerWhite));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // With a null item, the time is 0 and the title is null, and both are passed to the adapters
      // unchanged.
      BindingAdapters.bindFormattedTime(this.countText, itemCreateTime);
      BindingAdapters.bindModifiedHtml(this.contentText, itemContentTitle);
      this.actionText.setVisibility(hasUrlViewGONEViewVISIBLE);
    }
  }
}
