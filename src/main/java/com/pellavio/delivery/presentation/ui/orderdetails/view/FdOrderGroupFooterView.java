/*
 * A footer bar with a current-order button and a deny button, whose clicks go to a FooterCallback
 * set by the owner. onFinishInflate attaches FooterClickListener instances tagged 0 and 1 to the
 * two buttons, so clicks are handled only after inflation. The setters change the current-order
 * button's text and background and the deny button's enabled state.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;

import vn.foody.delivery.R;

import kotlin.jvm.internal.Intrinsics;

public final class FdOrderGroupFooterView extends LinearLayout {
  /**
   * Null until setCallback is called. It receives the two click events.
   */
  public FooterCallback callback;
  public HashMap viewCache;

  public interface FooterCallback {
    void onCurrentOrderClick();

    void onDenyClick();
  }

  /**
   * Each id is looked up once and reused; a missing view caches null and is looked up again on the
   * next call.
   */
  public View findCachedViewById(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  public FdOrderGroupFooterView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
  }

  public final FooterCallback getCallback() {
    return this.callback;
  }

  public final void setButtonDenyEnabled(boolean z2) {
    FdActionButtonView fdActionButtonView = (FdActionButtonView) findCachedViewById(R.id.btnDeny);
    Intrinsics.checkNotNullExpressionValue(fdActionButtonView, "btnDeny");
    fdActionButtonView.setEnabled(z2);
  }

  public final void setCallback(FooterCallback footerCallback) {
    this.callback = footerCallback;
  }

  /**
   * i is a drawable resource id used as the button background.
   */
  public final void setCurrentOrderButton(String str, int i) {
    Intrinsics.checkNotNullParameter(str, "text");
    Button button = (Button) findCachedViewById(R.id.btnCurrentOrder);
    Intrinsics.checkNotNullExpressionValue(button, "btnCurrentOrder");
    button.setText(str);
    ((Button) findCachedViewById(R.id.btnCurrentOrder)).setBackgroundResource(i);
  }

  /**
   * Listeners are attached here because the child buttons exist only once inflation has finished.
   */
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    ((Button) findCachedViewById(R.id.btnCurrentOrder)).setOnClickListener(new FooterClickListener(0, this));
    ((FdActionButtonView) findCachedViewById(R.id.btnDeny)).setOnClickListener(new FooterClickListener(1, this));
  }
}
