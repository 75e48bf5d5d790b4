package app.databinding3;

import app.callback.ClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.test.SPXChatTestActivity.ChatViewModel2;

import vn.foody.delivery.R;

/**
 * Two-way binding for the chat test screen: five inputs mirror fields of selectedTest, and two
 * buttons send chats through it.
 */
public class ChatTestBinding extends SpxChatTestBinding implements ClickListener.ClickCallback {
   @Nullable
   public static final IncludedLayouts sIncludes;
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   /**
    * Each listener copies one input's text back into selectedTest and does nothing while no
    * selection is set. Bound once, on a full rebind.
    */
   public InverseBindingListener buyerIdListener;
   public InverseBindingListener foodBuyerIdListener;
   public InverseBindingListener foodOrderIdListener;
   public InverseBindingListener orderIdListener;
   public InverseBindingListener serviceTypeListener;
   // bit 0: selectedTest changed, bit 1: full rebind
   public long mDirtyFlags = -1L;
   @NonNull
   public final LinearLayout mboundView0;
   @NonNull
   public final Button mboundView6;
   @Nullable
   public final View.OnClickListener mCallback1;
   @Nullable
   public final View.OnClickListener mCallback2;
   @NonNull
   public final Button mboundView8;

   static {
      IncludedLayouts includes = null;
      sIncludes = includes;
      // Views without binding expressions, located by id into slots 8 to 12 of the 13-slot
      // bindings array.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.text_buyer_id, 8);
      sViewsWithIds.put(R.id.text_order_id, 9);
      sViewsWithIds.put(R.id.text_service_type, 10);
      sViewsWithIds.put(R.id.text_food_buyer_id, 11);
      sViewsWithIds.put(R.id.text_food_order_id, 12);
   }

   public ChatTestBinding(@Nullable DataBindingComponent component, @NonNull View view) {
      this(component, view, mapBindings(component, view, 13, sIncludes, sViewsWithIds));
   }

   public ChatTestBinding(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, 0, (EditText)bindings[3], (EditText)bindings[1], (EditText)bindings[5], (EditText)bindings[6], (EditText)bindings[2], (RobotoTextView)bindings[8], (RobotoTextView)bindings[11], (RobotoTextView)bindings[12], (RobotoTextView)bindings[9], (RobotoTextView)bindings[10]);
      // Writes messageInput's text to setSpxServiceType, the same field executeBindings shows in
      // messageInput.
      this.buyerIdListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ChatTestBinding.this.messageInput);
            ChatViewModel2 selected = ChatTestBinding.this.selectedTest;
            boolean hasSelection = false;
            if(selected != null) {
               hasSelection = true;
            }

            if(hasSelection) {
               selected.setSpxServiceType(text);
            }

         }
      };
      // receiverInput maps to buyerId, both ways.
      this.orderIdListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ChatTestBinding.this.receiverInput);
            ChatViewModel2 selected = ChatTestBinding.this.selectedTest;
            boolean hasSelection = false;
            if(selected != null) {
               hasSelection = true;
            }

            if(hasSelection) {
               selected.setBuyerId(text);
            }

         }
      };
      // titleInput maps to foodBuyerId, both ways.
      this.serviceTypeListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ChatTestBinding.this.titleInput);
            ChatViewModel2 selected = ChatTestBinding.this.selectedTest;
            boolean hasSelection = false;
            if(selected != null) {
               hasSelection = true;
            }

            if(hasSelection) {
               selected.setFoodBuyerId(text);
            }

         }
      };
      // bodyInput maps to foodOrderId, both ways.
      this.foodBuyerIdListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ChatTestBinding.this.bodyInput);
            ChatViewModel2 selected = ChatTestBinding.this.selectedTest;
            boolean hasSelection = false;
            if(selected != null) {
               hasSelection = true;
            }

            if(hasSelection) {
               selected.setFoodOrderId(text);
            }

         }
      };
      // tagInput maps to orderId, both ways.
      this.foodOrderIdListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ChatTestBinding.this.tagInput);
            ChatViewModel2 selected = ChatTestBinding.this.selectedTest;
            boolean hasSelection = false;
            if(selected != null) {
               hasSelection = true;
            }

            if(hasSelection) {
               selected.setOrderId(text);
            }

         }
      };
      // These tags only let mapBindings locate the views; they are cleared once the references are
      // held.
      this.messageInput.setTag((Object)null);
      this.receiverInput.setTag((Object)null);
      this.titleInput.setTag((Object)null);
      this.bodyInput.setTag((Object)null);
      this.tagInput.setTag((Object)null);
      LinearLayout rootLayout = (LinearLayout)bindings[0];
      this.mboundView0 = rootLayout;
      rootLayout.setTag((Object)null);
      Button spxButton = (Button)bindings[4];
      this.mboundView6 = spxButton;
      spxButton.setTag((Object)null);
      Button foodButton = (Button)bindings[7];
      this.mboundView8 = foodButton;
      foodButton.setTag((Object)null);
      this.setRootTag(view);
      // The ids 1 and 2 are the sourceId values onClick switches on.
      this.mCallback2 = new ClickListener(this, 2);
      this.mCallback1 = new ClickListener(this, 1);
      // Replaces the initial -1 with only the full-rebind bit, so the first pass sets texts,
      // watchers and click listeners.
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Read and clear under the lock, so a change arriving mid-pass sets a fresh bit and gets its
      // own pass.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ChatViewModel2 selected = this.selectedTest;
      // Mask 3 means either a new selectedTest or a full rebind refreshes the texts. For example,
      // flags 1 gives 3 & 1 = 1: texts update but watchers are not re-attached.
      long selectedChanged = 3L & dirtyFlags;
      String spxServiceType;
      String foodOrderId;
      String buyerId;
      String foodBuyerId;
      String orderId;
      if(selectedChanged != 0L && selected != null) {
         spxServiceType = selected.getSpxServiceType();
         foodOrderId = selected.getFoodOrderId();
         buyerId = selected.getBuyerId();
         foodBuyerId = selected.getFoodBuyerId();
         orderId = selected.getOrderId();
      } else {
         // With no selection, all five inputs are cleared to null text.
         orderId = null;
         spxServiceType = null;
         foodOrderId = null;
         buyerId = null;
         foodBuyerId = null;
      }

      if(selectedChanged != 0L) {
         TextViewBindingAdapter.setText(this.messageInput, spxServiceType);
         TextViewBindingAdapter.setText(this.receiverInput, buyerId);
         TextViewBindingAdapter.setText(this.titleInput, foodBuyerId);
         TextViewBindingAdapter.setText(this.bodyInput, foodOrderId);
         TextViewBindingAdapter.setText(this.tagInput, orderId);
      }

      // Watchers and click listeners never change, so they are attached only on a full rebind.
      if((dirtyFlags & 2L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, this.buyerIdListener);
         TextViewBindingAdapter.setTextWatcher(this.receiverInput, null, null, null, this.orderIdListener);
         TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, this.serviceTypeListener);
         TextViewBindingAdapter.setTextWatcher(this.bodyInput, null, null, null, this.foodBuyerIdListener);
         TextViewBindingAdapter.setTextWatcher(this.tagInput, null, null, null, this.foodOrderIdListener);
         this.mboundView6.setOnClickListener(this.mCallback1);
         this.mboundView8.setOnClickListener(this.mCallback2);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, since the superclass got a local field count of 0.
      return false;
   }

   @Override
   public final void onClick(int sourceId, View view) {
      // sourceId 1 is mCallback1 on mboundView6 and sends the SPX chat. 2 is mCallback2 on
      // mboundView8 and sends the food chat. Other ids are ignored, as is a click with no
      // selection.
      if(sourceId != 1) {
         if(sourceId == 2) {
            ChatViewModel2 selected = this.selectedTest;
            boolean hasSelection = selected != null;
            if(hasSelection) {
               selected.sendFoodChat();
            }
         }

      } else {
         ChatViewModel2 selected = this.selectedTest;
         boolean hasSelection = selected != null;
         if(hasSelection) {
            selected.sendSpxChat();
         }

      }
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      // 34 is the id for selectedTest. It matches notifyPropertyChanged in setSelectedTest.
      // Returning false tells the caller the variable is not in this layout.
      if(34 == variableId) {
         this.setSelectedTest((ChatViewModel2)variable);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void setSelectedTest(@Nullable ChatViewModel2 selectedTest) {
      this.selectedTest = selectedTest;
      synchronized(this) {
         // OR keeps any pending full-rebind bit.
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(34);
      super.requestRebind();
   }
}
