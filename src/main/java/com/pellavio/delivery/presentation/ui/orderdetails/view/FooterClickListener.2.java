package com.pellavio.delivery.presentation.ui.orderdetails.view;

import android.view.View;

public final class FooterClickListener implements View.OnClickListener {
  // 0 for the current order button, 1 for the deny button
  public final int buttonIndex;
  /**
   * Must be an FdOrderGroupFooterView, or the cast fails on click.
   */
  public final Object target;

  public FooterClickListener(int i, Object obj) {
    this.buttonIndex = i;
    this.target = obj;
  }

  /**
   * The callback is read at click time, so one set after inflation still gets clicks. Any index
   * other than 0 or 1 throws.
   */
  @Override
  public final void onClick(View view) {
    int i = this.buttonIndex;
    if (i != 0) {
      if (i == 1) {
        FdOrderGroupFooterView.FooterCallback callback = ((FdOrderGroupFooterView) this.target).getCallback();
        if (callback != null) {
          callback.onDenyClick();
        }
      } else {
        throw null;
      }
    } else {
      FdOrderGroupFooterView.FooterCallback callback2 = ((FdOrderGroupFooterView) this.target).getCallback();
      if (callback2 != null) {
        callback2.onCurrentOrderClick();
      }
    }
  }
}
