/*
 * Holds the views of the income summary layout and its two bindable variables, a view model and a
 * handler. A subclass supplies the nine views through the constructor and implements the two
 * abstract setters. The getters only return whatever those setters last stored. The empty and
 * error layouts are held as ViewStubProxy objects and are not plain views.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalveren.android.base.roboto.widget.RobotoTextView;
import com.dalveren.foody.driver.income.IncomeSummaryViewModel;
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity;

public abstract class IncomeSummaryBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RobotoTextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ViewStubProxy emptyStub;

    /**
     * Like emptyStub, this is a proxy; the view it stands for exists only after the stub has been
     * inflated.
     */
    @NonNull
    public final ViewStubProxy errorStub;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Public and written by the subclass setter; getViewModel returns null until a view model has
     * been stored here.
     */
    @Bindable
    public IncomeSummaryViewModel mViewModel;

    /**
     * The same rule applies as for mViewModel: getHandler reads this field directly.
     */
    @Bindable
    public IncomeSummaryActivity.Handler mHandler;

    public IncomeSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ImageView imageView, RobotoTextView titleText, ConstraintLayout
        contentLayout, ViewStubProxy emptyStub, ViewStubProxy errorStub, ConstraintLayout bottomLayout
        , LottieAnimationView animationView, RecyclerView recyclerView) {
        // The local field count sizes the base class's table of observed fields that the subclass
        // may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.emptyStub = emptyStub;
        this.errorStub = errorStub;
        this.bottomLayout = bottomLayout;
        this.animationView = animationView;
        this.recyclerView = recyclerView;
    }

    /**
     * getViewModel reads mViewModel, so an implementation must assign that field for the getter to
     * reflect the new value.
     */
    public abstract void setViewModel(@Nullable IncomeSummaryViewModel viewModel);

    /**
     * An implementation must assign mHandler, or getHandler keeps returning the old value or null.
     */
    public abstract void setHandler(@Nullable IncomeSummaryActivity.Handler handler);

  @Nullable
  public IncomeSummaryViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public IncomeSummaryActivity.Handler getHandler() {
    return mHandler;
  }
}
