/*
 * Declares the abstract data-binding base for a single TextView row with two bindable variables, a
 * PfbItem and a Listener, whose setters a concrete subclass implements; the fields are public, so
 * writing them directly skips those setters.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.listener.Listener;
import app.pfb.model.PfbItem;

public abstract class TextItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @Bindable
  public PfbItem item;

  @Bindable
  public Listener model;

  public TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setItem(@Nullable PfbItem item);

  public abstract void setModel(@Nullable Listener model);
}
