/*
 * Abstract binding for a notification screen: it holds an image, a text view, top and bottom
 * containers, an animation view and a list, plus a view model and a back handler as bindable
 * variables. It declares no setters or getters, so this class offers mViewModel and mHandler only
 * through the public fields themselves.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.ar.NotificationActivity;
import com.dalveren.foody.driver.ar.NotificationViewModel;

public abstract class NotificationActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RobotoTextView textView;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public NotificationViewModel mViewModel;

  @Bindable
  public NotificationActivity.BackHandler mHandler;

  /**
   * Views are stored as given; _localFieldCount goes to the base class unchanged.
   */
  public NotificationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RobotoTextView textView, ConstraintLayout layoutTop,
      ConstraintLayout layoutBottom, LottieAnimationView animationView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.animationView = animationView;
    this.recyclerView = recyclerView;
  }
}
