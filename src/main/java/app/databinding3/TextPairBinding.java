/*
 * Keeps the two text views and the protected item field. getItem returns that field as is, so it
 * stays null until the implementing setItem stores something. The constructor passes the first
 * three arguments to ViewDataBinding and stores the views unchecked.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveren.android.base.roboto.widget.RobotoTextView;

import income.adapter.WeekViewDataBinding;

/**
 * Base for a two-text layout bound to a WeekViewDataBinding item. Subclasses look up both text views and
 * implement setItem.
 */
public abstract class TextPairBinding extends ViewDataBinding {

    @Bindable
    protected WeekViewDataBinding item;
    @NonNull
    public final RobotoTextView endText;
    @NonNull
    public final RobotoTextView startText;

    public abstract void setItem(@Nullable WeekViewDataBinding viewModel);

    @Nullable
    public WeekViewDataBinding getItem() {
        return item;
    }

    /**
     * The views are stored as given, so the caller must supply the views found under root.
     */
    public TextPairBinding(Object bindingComponent, View root, int localFieldCount
        , RobotoTextView endText
        , RobotoTextView startText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.endText = endText;
        this.startText = startText;
    }

}
