/*
 * Shows an incoming delivery-order assignment screen when the inherited timeOut is positive, and
 * finishes at once otherwise. onCreate reads the order from getOrderInfo() and fills the header
 * with distance, fee, an optional wait-minutes badge and an optional point label. It then fills a
 * pick-up and a drop-off address view, each with a title, a time text and a colored pay or collect
 * amount chosen by the order status. One status and order-type pair hides the standard layout and
 * shows a separate group instead. The presenter comes from createPresenter and is later cast to
 * AssignNormalPresenter, and launch packs every input into the starting intent.
 */
package com.pellavio.delivery.presentation.ui.assignorder.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.delivery.core.common.helper.DateUtil;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.ui.assign.base.AssignView;
import app.delivery.core.presentation.ui.assign.base.BaseActivity;
import app.delivery.core.presentation.ui.assign.presenter.AssignNormalPresenter;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.ui.assignorder.view.FdAssignAddressView;
import com.pellavio.delivery.presentation.ui.assignorder.view.FdAssignHeaderView;
import com.pellavio.delivery.presentation.view.viewgroup.FdRoundedLinearLayout;

import core.delivery.app.di.app.component.DaggerAppComponent;

import vn.foody.delivery.R;
import kotlin.text.StringsKt;

/**
 * Relies on BaseActivity for the presenter field, the header, footer and address views, the close
 * and tooltip views, and getOrderInfo().
 */
public final class FdAssignNormalActivity extends BaseActivity implements AssignView {

    /**
     * Assigned in onCreate right after the layout is inflated, so it stays null when the activity
     * finishes early because timeOut is not positive.
     */
    public TextView tvCongratulation;
    public FdRoundedLinearLayout layoutContent;

    /**
     * onCreate casts presenter to AssignNormalPresenter in two places, so returning any other type
     * here would fail with a ClassCastException.
     */
    @Override
    public BasePresenter createPresenter() {
        return new AssignNormalPresenter(this);
    }

    /**
     * The presenter keeps its own cache; the component has nothing more to give it.
     */
    @Override
    public void injectDependencies() {
        ((DaggerAppComponent) FdApplication.instance.repositoryComponent).inject(presenter);
    }

    /*===========================================================================*/
    // Life cycle
    /*===========================================================================*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A timeOut of zero or less skips inflation and binding entirely and goes straight to
        // finish().
        if (timeOut > 0) {
            setContentView(R.layout.fd_activity_assign_normal);

            setupViews();
            // These lookups must come after setContentView; before it, findViewById finds nothing
            // and the visibility calls below would throw.
            tvCongratulation = findViewById(R.id.tv_congratulation);
            layoutContent = findViewById(R.id.layout_content);
            if (getOrderInfo().isCongratulation()) {
                tvCongratulation.setVisibility(View.VISIBLE);
            } else {
                tvCongratulation.setVisibility(View.GONE);
            }

            // Header
            String distance = getOrderInfo().isCongratulation()
                    ? String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_order_group_total_distance), (getOrderInfo().getDistance() != null ? getOrderInfo().getDistance() : ""))
                    : getOrderInfo().getDistance();
            String amount = app.delivery.core.utils.format.DateUtil.formatAmount(getOrderInfo().getFee());
            String etaText = null;
            // The wait badge appears only for a scheduled order outside statuses 6 and 7 whose
            // pick and delivery times are both non-blank. For example, 12 wait minutes gives
            // "12'", while zero minutes leaves etaText null.
            if (getOrderInfo().getStatus() != 6 && getOrderInfo().getStatus() != 7 && !getOrderInfo().isAsap()
                    && getOrderInfo().getPickTime() != null && !StringsKt.isBlank(getOrderInfo().getPickTime())
                    && getOrderInfo().getDeliveryTime() != null && !StringsKt.isBlank(getOrderInfo().getDeliveryTime())) {
                if (getOrderInfo().getWaitMinutes() > 0) {
                    etaText = String.format("%d'", getOrderInfo().getWaitMinutes());
                }
            }
            // The point label is built only when the cached user has points enabled and the
            // order's point value is positive; otherwise null is passed to the header.
            String ptvText = ((AssignNormalPresenter) presenter).userCache.isPointEnabled() && getOrderInfo().getPointValue() > 0
                    ? ResourceUtils.getFormattedString(R.string.fd_label_order_point_value_2, Integer.valueOf(getOrderInfo().getPointValue()))
                    : null;
            // The trailing null fills the header's last parameter.
            getHeaderView().bindOrderInfo(assignStatus, assignType, uniqueCode, distance, amount, etaText, ptvText, null);

            // --------------------------------------------------
            String startAddressTitle;
            String startAddressTime = null;
            SpannableStringBuilder startAddressSpan;
            // Each branch sets the title and span before the bind below. startAddressTime starts
            // as null and stays null when a scheduled pick time formats to a blank string.
            switch (getOrderInfo().getStatus()) {
                case 4:
                case 5:
                    startAddressTitle = ResourceUtils.getString(R.string.fd_label_order_pick_pick) + ": " + getOrderInfo().getPickAddress();
                    // A scheduled order with a usable pick time shows the short label and HH_MM
                    // time. An ASAP order, or one whose pick time is missing or blank, shows the
                    // ASAP label instead.
                    if (!getOrderInfo().isAsap()
                            && getOrderInfo().getPickTime() != null && !StringsKt.isBlank(getOrderInfo().getPickTime())) {
                        String pickTime = DateUtil.formatDate(getOrderInfo().getPickTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(pickTime) == false) {
                            startAddressTime = String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_picktime_short), pickTime);
                        }
                    } else {
                        startAddressTime = ResourceUtils.getString(R.string.fd_label_pick_time_asap);
                    }
                    startAddressSpan = new SpannableStringBuilder();
                    // A negative pick amount is shown as collect in the collect color and a
                    // non-negative one as pay in the pay color; only the absolute value is
                    // printed. For example, -50000 shows the collect label followed by 50000.
                    startAddressSpan.append(ResourceUtils.getString(getOrderInfo().getPickAmount() < 0 ? R.string.fd_label_order_pick_collect : R.string.fd_label_order_pick_pay))
                            .append(": ").append(formatAmount(Math.abs(getOrderInfo().getPickAmount()), getOrderInfo().getPickAmount() < 0 ? R.color.fd_collect : R.color.fd_pay));
                    break;
                case 6:
                case 7:
                    startAddressTitle = ResourceUtils.getString(R.string.fd_label_order_pick_pick) + ": " + getOrderInfo().getPickAddress();
                    // Statuses 6 and 7 always show the ASAP pick label, whatever the order's own
                    // ASAP flag and pick time say.
                    startAddressTime = ResourceUtils.getString(R.string.fd_label_pick_time_asap);
                    startAddressSpan = new SpannableStringBuilder();
                    startAddressSpan.append(ResourceUtils.getString(getOrderInfo().getPickAmount() < 0 ? R.string.fd_label_order_pick_collect : R.string.fd_label_order_pick_pay))
                            .append(": ").append(formatAmount(Math.abs(getOrderInfo().getPickAmount()), getOrderInfo().getPickAmount() < 0 ? R.color.fd_collect : R.color.fd_pay));
                    break;
                default:
                    startAddressTitle = ResourceUtils.getString(R.string.fd_label_order_pick_pick) + ": " + getOrderInfo().getPickAddress();
                    if (!getOrderInfo().isAsap()
                            && getOrderInfo().getPickTime() != null && !StringsKt.isBlank(getOrderInfo().getPickTime())) {
                        String pickTime = DateUtil.formatDate(getOrderInfo().getPickTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(pickTime) == false) {
                            startAddressTime = String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_picktime_short), pickTime);
                        }
                    } else {
                        startAddressTime = ResourceUtils.getString(R.string.fd_label_pick_time_asap);
                    }
                    startAddressSpan = new SpannableStringBuilder();
                    // Any status other than 4 to 7 always shows the pay label and pay color, with
                    // the sign of the pick amount dropped.
                    startAddressSpan.append(ResourceUtils.getString(R.string.fd_label_order_pick_pay))
                            .append(": ").append(formatAmount(Math.abs(getOrderInfo().getPickAmount()), R.color.fd_pay));
                    break;
            }
            // The last argument is true only when the order has a non-null note; the drop-off view
            // below always gets false.
            viewStartAddress.bindDetails(true, false, 0, true, startAddressTitle, getOrderInfo().getSenderAddress(), startAddressTime, startAddressSpan, getOrderInfo().getNote() != null);
            // --------------------------------------------------
            String endAddressTitle;
            String endAddressTime = null;
            SpannableStringBuilder endAddressSpan;
            switch (getOrderInfo().getStatus()) {
                case 4:
                case 5:
                    endAddressTitle = ResourceUtils.getString(R.string.fd_label_order_pick_deli) + ": " + getOrderInfo().getReceiverName();
                    if (!getOrderInfo().isAsap()
                            && getOrderInfo().getDeliveryTime() != null && !StringsKt.isBlank(getOrderInfo().getDeliveryTime())) {
                        String deliveryTime = DateUtil.formatDate(getOrderInfo().getDeliveryTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(deliveryTime) == false) {
                            endAddressTime = String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_deliverytime_short), deliveryTime);
                        }
                    } else {
                        endAddressTime = ResourceUtils.getString(R.string.fd_label_deli_time_asap);
                    }
                    endAddressSpan = new SpannableStringBuilder();
                    // The sign rule is mirrored from the pick-up side: a negative delivery amount
                    // is pay and a non-negative one is collect. For example, 30000 shows the
                    // collect label followed by 30000 in the collect color.
                    endAddressSpan.append(ResourceUtils.getString(getOrderInfo().getDeliverAmount() < 0 ? R.string.fd_label_order_pick_pay : R.string.fd_label_order_pick_collect))
                            .append(": ").append(formatAmount(Math.abs(getOrderInfo().getDeliverAmount()), getOrderInfo().getDeliverAmount() < 0 ? R.color.fd_pay : R.color.fd_collect));
                    break;
                case 6:
                case 7:
                    endAddressTitle = ResourceUtils.getString(R.string.fd_label_order_pick_deli) + ": " + getOrderInfo().getReceiverName();
                    // As on the pick-up side, statuses 6 and 7 always get the ASAP delivery label.
                    endAddressTime = ResourceUtils.getString(R.string.fd_label_deli_time_asap);
                    endAddressSpan = new SpannableStringBuilder();
                    endAddressSpan.append(ResourceUtils.getString(getOrderInfo().getDeliverAmount() < 0 ? R.string.fd_label_order_pick_pay : R.string.fd_label_order_pick_collect))
                            .append(": ").append(formatAmount(Math.abs(getOrderInfo().getDeliverAmount()), getOrderInfo().getDeliverAmount() < 0 ? R.color.fd_pay : R.color.fd_collect));
                    break;
                default:
                    endAddressTitle = ResourceUtils.getString(R.string.fd_label_order_pick_deli) + ": " + getOrderInfo().getReceiverName();
                    if (!getOrderInfo().isAsap()
                            && getOrderInfo().getDeliveryTime() != null && !StringsKt.isBlank(getOrderInfo().getDeliveryTime())) {
                        String deliveryTime = DateUtil.formatDate(getOrderInfo().getDeliveryTime(), DateFormatType.HH_MM);
                        if (StringsKt.isBlank(deliveryTime) == false) {
                            endAddressTime = String.format("%s: %s", ResourceUtils.getString(R.string.fd_label_deliverytime_short), deliveryTime);
                        }
                    } else {
                        endAddressTime = ResourceUtils.getString(R.string.fd_label_deli_time_asap);
                    }
                    endAddressSpan = new SpannableStringBuilder();
                    // Any status other than 4 to 7 always shows collect, with the sign of the
                    // delivery amount dropped.
                    endAddressSpan.append(ResourceUtils.getString(R.string.fd_label_order_pick_collect))
                            .append(": ").append(formatAmount(Math.abs(getOrderInfo().getDeliverAmount()), R.color.fd_collect));
                    break;
            }
            viewEndAddress.bindDetails(false, true, 1, false, endAddressTitle, getOrderInfo().getReceiverAddress(), endAddressTime, endAddressSpan, false);

            // Ẩn close và tool tip
            if (4 == this.assignStatus && 2 == getOrderInfo().getOrderType()) {
                ivClose.setVisibility(View.GONE);
                ivTooltip.setVisibility(View.GONE);
                tvTooltip.setVisibility(View.GONE);
                getTooltipContainer().setVisibility(View.GONE);
                tvCongratulation.setVisibility(View.GONE);
                getHeaderView().setVisibility(View.GONE);
                layoutContent.setVisibility(View.GONE);

                getFooterView().setVisibility(View.GONE);
                groupUiNew.setVisibility(View.VISIBLE);
            }

            ((AssignNormalPresenter) presenter).loadOrder(getNavigateTime());
            // Runs only on the successful path, after the presenter has been asked to load the
            // order.
            logLifecycle(String.format("onCreate - %s: %s", "activity", String.valueOf(this)));
        } else {  // check timeOut
            finish();
        }
    }

    /**
     * Every argument travels as an intent extra under a fixed string key. navigateTime is stamped
     * with the current wall-clock millis here, at launch time, not when the activity is created.
     */
    public static void launch(Context context, String uniqueCode, long timeOut, int assignStatus, int assignType, String orderInfoJson) {
        Intent intent = new Intent(context, FdAssignNormalActivity.class);
        intent.putExtra("uniqueCode", uniqueCode);
        intent.putExtra("timeOut", timeOut);
        intent.putExtra("assignStatus", assignStatus);
        intent.putExtra("assignType", assignType);
        intent.putExtra("orderInfoJson", orderInfoJson);
        intent.putExtra("navigateTime", System.currentTimeMillis());
        // A plain startActivity adds no intent flags, so callers starting from a non-activity
        // context must supply a context that can start activities.
        context.startActivity(intent);
    }
}
