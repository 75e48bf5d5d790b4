/*
 * Abstract binding that exposes two buttons, a search input and a result list, and holds two
 * bindable variables: a PFBSearchActivity.ClickHandler under the name viewModel and an
 * AfterTextChanged search watcher. The setters are left to a concrete subclass, while the getters
 * return the protected fields directly, null until set.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.foody.driver.test.pfbsearch.PFBSearchActivity;

public abstract class PfbSearchBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RecyclerView resultList;
    /**
     * Stored as the viewModel variable although its type is a click handler; read back by
     * getViewModel.
     */
    @Bindable
    protected PFBSearchActivity.ClickHandler viewModel;
    /**
     * An AfterTextChanged callback, the type TextViewBindingAdapter accepts for after-text-change
     * events.
     */
    @Bindable
    protected TextViewBindingAdapter.AfterTextChanged searchWatcher;

    public PfbSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull EditText searchInput,
                               @NonNull RecyclerView resultList) {
        // The views are stored only after the base class setup.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.searchInput = searchInput;
        this.resultList = resultList;
    }

    /**
     * Left to a concrete subclass; getViewModel sees only what that setter stores in the viewModel
     * field.
     */
    public abstract void setViewModel(@Nullable PFBSearchActivity.ClickHandler viewModel);

    @Nullable
    public PFBSearchActivity.ClickHandler getViewModel() {
        return viewModel;
    }

    public abstract void setSearchWatcher(@Nullable TextViewBindingAdapter.AfterTextChanged searchWatcher);

    @Nullable
    public TextViewBindingAdapter.AfterTextChanged getSearchWatcher() {
        return searchWatcher;
    }

}
