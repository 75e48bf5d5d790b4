/*
 * Shows one redeemed gift's details with a list below them, pull to refresh and an error view, and
 * opens the QR code screen from a button. The gift id comes from the launching intent's giftId
 * extra. onCreate reads it before the base class is created, and setIntent reads it again when the
 * intent is replaced. onCreate makes this activity's notifier current during base creation, then
 * sets the layout, and the setContentView override runs onViewChanged. That method binds the
 * views, sets up the error view, refresh, adapter and list, then shows loading and starts loading
 * the gift details.
 */
package com.pellavio.delivery.presentation.ui.home.profile.giftredeem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.lib.presentation.ui.home.profile.giftredeem.GiftRedeemDetailsActivity;
import app.core.lib.presentation.ui.home.profile.giftredeem.GiftRedeemDetailsAdapter;
import app.core.lib.presentation.ui.home.profile.giftredeem.GiftRedeemDetailsBackClickListener;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.presentation.ui.qrcode.FdQrCodeActivity_;
import com.pellavio.delivery.presentation.view.FdErrorView;
import com.pellavio.delivery.presentation.view.recyclerview.FdCustomRecyclerView;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdGiftRedeemDetailsActivity_ extends GiftRedeemDetailsActivity
  implements HasViews, OnViewChangedListener
{

  public final OnViewChangedNotifier delegate = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews target) {
    restaurantNameView = ((TextView) target.internalFindViewById(R.id.tv_restaurant_name)) ;
    restaurantAddressView = ((TextView) target.internalFindViewById(R.id.tv_restaurant_address)) ;
    giftContentView = ((TextView) target.internalFindViewById(R.id.tv_gift_content)) ;
    conditionContentView = ((TextView) target.internalFindViewById(R.id.tv_condition_content)) ;
    timeView = ((TextView) target.internalFindViewById(R.id.tv_time)) ;
    endTimeView = ((TextView) target.internalFindViewById(R.id.tv_end_time)) ;
    TextView orderCountView = ((TextView) target.internalFindViewById(R.id.tv_order_count)) ;
    orderCountLayout = target.internalFindViewById(R.id.layout_order_count) ;
    stampView = ((ImageView) target.internalFindViewById(R.id.iv_stamp)) ;
    qrCodeButton = ((Button) target.internalFindViewById(R.id.btn_qr_code)) ;
    swipeRefreshLayout = ((SwipeRefreshLayout) target.internalFindViewById(R.id.swipe_container)) ;
    recyclerView = ((FdCustomRecyclerView) target.internalFindViewById(R.id.recycler_view)) ;
    errorView = ((FdErrorView) target.internalFindViewById(R.id.view_error)) ;
    contentLayout = target.internalFindViewById(R.id.layout_content) ;
    // The click listener is set only when the button exists in the layout.
    if (qrCodeButton!= null) {
      qrCodeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View _view) {
            // Opens the QR code screen without a transition animation
            FdGiftRedeemDetailsActivity_ activity = FdGiftRedeemDetailsActivity_.this;
            Intent intent = new Intent(activity, FdQrCodeActivity_.class);
            intent.putExtra("type", 3);
            // A negative request code means no result is delivered back, so this acts like a plain
            // start.
            activity.startActivityForResult(intent, -1, null);
            // overridePendingTransition applies to the start just made, so it has to follow it.
            activity.overridePendingTransition(0, 0);
          }
      }
      );
    }
    ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_gift_redeem_details);
    findViewById(R.id.iv_app_bar_back).setOnClickListener(new GiftRedeemDetailsBackClickListener(this));
    // The error view gets the generic error text, and clicks on it reach this activity through its
    // callback.
    errorView.setData(ResourceUtils.getString(R.string.fd_error));
    errorView.setOnErrorViewClickCallback(this);
    // Refresh gestures call back into this activity.
    swipeRefreshLayout.setOnRefreshListener(this);
    adapter = new GiftRedeemDetailsAdapter(this);
    // The adapter is enabled before it is attached to the list.
    adapter.enabled = true;
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAllowLoadMore(false);
    recyclerView.setAdapter(adapter);
    // Loading is shown first, then the details load starts; giftId is already set by then.
    showLoading();
    loadGiftDetails();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This activity's notifier is the current one while the base class is created
    OnViewChangedNotifier previousInject = OnViewChangedNotifier.replaceNotifier(delegate);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Read before super.onCreate, so giftId holds the intent's value through base creation and by
    // the time onViewChanged calls loadGiftDetails.
    loadGiftIdFromIntent();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInject);
    // Setting the layout here runs onViewChanged, which binds the views and starts the load.
    setContentView(R.layout.fd_activity_gift_redeem_details);
  }

  @Override
  public void setContentView(int resId) {
    super.setContentView(resId);
    delegate.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the replaced intent; if that intent lacks the key, the old giftId stays.
    loadGiftIdFromIntent();
  }

  /**
   * Leaves giftId as it was when the intent has no extras or no giftId key, otherwise reads it as
   * a long; for example, extras with giftId 42 set giftId to 42.
   */
  public final void loadGiftIdFromIntent() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ == null) {
      return ;
    }
    if (extras_.containsKey("giftId")) {
      this.giftId = extras_.getLong("giftId");
    }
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
