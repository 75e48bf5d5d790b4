/*
 * Abstract binding base for a notification screen. It keeps references to the icon, content text,
 * arrow, three constraint layouts, a Lottie animation view, the notification RecyclerView and an
 * empty-state text view, plus a bindable NotificationViewModel. Subclasses implement setViewModel,
 * and getViewModel returns whatever was last stored in the protected field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ar.NotificationViewModel;

public abstract class NotificationBinding extends ViewDataBinding {
   @NonNull
   public final ImageView ivIcon;
   @NonNull
   public final RobotoTextView contentText;
   @NonNull
   public final ConstraintLayout contentView;
   @NonNull
   public final ImageView ivArrow;
   @NonNull
   public final ConstraintLayout notificationItemLayout;
   @NonNull
   public final LottieAnimationView plusOneEffect;
   @NonNull
   public final RecyclerView rvNotification;
   @NonNull
   public final ConstraintLayout rvNotificationLayout;
   @NonNull
   public final TextView tvNoNotification;
   @Bindable
   protected NotificationViewModel viewModel;

   /**
    * The views arrive already resolved from the layout and are stored as given; localFieldCount is
    * passed on to ViewDataBinding.
    */
   public NotificationBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivIcon, RobotoTextView contentText, ConstraintLayout contentView, ImageView ivArrow, ConstraintLayout notificationItemLayout, LottieAnimationView plusOneEffect, RecyclerView rvNotification, ConstraintLayout rvNotificationLayout, TextView tvNoNotification) {
      super(bindingComponent, root, localFieldCount);
      this.ivIcon = ivIcon;
      this.contentText = contentText;
      this.contentView = contentView;
      this.ivArrow = ivArrow;
      this.notificationItemLayout = notificationItemLayout;
      this.plusOneEffect = plusOneEffect;
      this.rvNotification = rvNotification;
      this.rvNotificationLayout = rvNotificationLayout;
      this.tvNoNotification = tvNoNotification;
   }

   public abstract void setViewModel(@Nullable NotificationViewModel viewModel);

   @Nullable
   public NotificationViewModel getViewModel() {
      // Returns null until a subclass sets the field.
      return viewModel;
   }
}
