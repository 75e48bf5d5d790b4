/*
 * Sets up the gift redeem screen, whose pager is switched by a pair of radio buttons. onCreate
 * makes this activity's notifier current and registers the activity with it while the base class
 * is created, puts the earlier notifier back, then sets the layout. Each setContentView overload
 * notifies, which runs onViewChanged. There the pager and both buttons are looked up and the
 * buttons are tied to pages 0 and 1. The app bar is titled, and a page change listener and an
 * adapter are added before tab 0 is selected.
 */
package com.pellavio.delivery.presentation.ui.home.profile.giftredeem;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.core.lib.presentation.ui.home.profile.giftredeem.GiftRedeemActivity;
import app.core.lib.presentation.ui.home.profile.giftredeem.GiftRedeemBackClickListener;
import app.core.lib.presentation.ui.home.profile.giftredeem.GiftRedeemPageChangeListener;
import app.core.lib.presentation.ui.home.profile.giftredeem.GiftRedeemPagerAdapter;

import com.pellavio.delivery.presentation.view.viewpager.FdCustomViewPager;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdGiftRedeemActivity_ extends GiftRedeemActivity
  implements HasViews, OnViewChangedListener
{

  public final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews target) {
    viewPager = ((FdCustomViewPager) target.internalFindViewById(R.id.viewpager)) ;
    listButton = ((RadioButton) target.internalFindViewById(R.id.rbtn_list)) ;
    historyButton = ((RadioButton) target.internalFindViewById(R.id.rbtn_history)) ;
    // Click listeners go on the buttons only when they are found in the layout; the pager and the
    // app bar views are used without such a check.
    if (listButton!= null) {
      listButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View _view) {
            // Moves to page 0 with a smooth scroll; the history button does the same for page 1.
            FdGiftRedeemActivity_.this.viewPager.setCurrentItem(0, true);
          }
      }
      );
    }
    if (historyButton!= null) {
      historyButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View _view) {
            FdGiftRedeemActivity_.this.viewPager.setCurrentItem(1, true);
          }
      }
      );
    }
    ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_gift_redeem);
    findViewById(R.id.iv_app_bar_back).setOnClickListener(new GiftRedeemBackClickListener(this));
    // With swiping on, pages can change without a button click.
    viewPager.setSwipeEnabled(true);
    // A limit of 2 keeps the pages on either side of the current one, so both button pages stay
    // alive when either is shown.
    viewPager.setOffscreenPageLimit(2);
    // The listener is registered before the adapter is set and before selectTab(0) runs.
    viewPager.addOnPageChangeListener((new GiftRedeemPageChangeListener(this)));
    viewPager.setAdapter(new GiftRedeemPagerAdapter(this, getSupportFragmentManager()));
    selectTab(0);
  }

  /**
   * Lets notifier listeners look up views through this activity's findViewById.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is the current one while the base class is created
    OnViewChangedNotifier previousInject = OnViewChangedNotifier.replaceNotifier(delegate);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    // Restores the earlier notifier once base creation is done.
    OnViewChangedNotifier.replaceNotifier(previousInject);
    // Setting the layout here runs onViewChanged through the setContentView override below.
    setContentView(R.layout.fd_activity_gift_redeem);
  }

  @Override
  public void setContentView(int resId) {
    super.setContentView(resId);
    delegate.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    delegate.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    delegate.notifyViewChanged(this);
  }

}
