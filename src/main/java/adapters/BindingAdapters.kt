/*
 * Data Binding adapters that let layout XML attributes drive view state: formatting text for HTML,
 * money, counts, times and benefit orders; loading and spinning images; attaching click, touch and
 * selection listeners; and rebuilding flexbox rows of chips from lists. Each top-level function is
 * registered under its @BindingAdapter attribute name. The generated binding code chooses among
 * same-named adapters, such as the three "loading" ones and the two "formatMoney" ones, by the
 * view type and value type at the call site. Several adapters read resources through
 * AppContextHolder.accessors.requireContext() rather than the view's own context, so they depend
 * on that holder supplying a context when bindings run.
 */
@file:JvmName("BindingAdapters")

package adapters

import android.animation.ObjectAnimator
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import app.benefit.EntityBenefitOrder
import app.consent.ConsentSettings
import app.consent.ConsentSwitchStatusThree
import app.debug.AppContextHolder
import com.dalveren.android.foody.kit.ui.DisplayHelper
import app.notification4.TimeFormatter
import app.util.makeGone
import app.util.makeVisible
import app.util.setDebouncedTouchListener
import app.util.setThrottledClickListener
import app.view.ResizeOptions2
import com.airbnb.lottie.LottieAnimationView
import com.pellavio.android.image.service.AsyncImageView
import com.pellavio.android.image.service.EnumImageResizeOpts
import com.google.android.flexbox.FlexboxLayout
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderStatus
import com.dalveren.foody.driver.consent.data.ConsentStatus
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import com.dalveren.foody.driver.income.IncomeExtensions
import com.dalveren.foody.driver.order.OrderLabelBuilder
import com.dalveren.foody.driver.ui.LoadableSwitchCompat
import com.dalveren.foody.driver.user.EnumFleetType
import com.dalveren.foody.driver.widgets.CommonButton
import java.util.Date
import vn.foody.delivery.R

@BindingAdapter("modifiedString")
fun bindModifiedHtml(textView: TextView, s: String?) {
    // Html.fromHtml with a flags argument exists from API 24 (N), and older devices use the
    // single-argument form. A null input becomes an empty string, so the view is cleared.
    textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(s ?: "", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(s ?: "")
}

@BindingAdapter("loading")
fun bindLottieLoading(lottieView: LottieAnimationView, isLoading: Boolean) {
    // True starts the Lottie animation and false cancels it.
    if (isLoading)
        lottieView.playAnimation()
    else
        lottieView.cancelAnimation()
}

@BindingAdapter("setOnDebounceClickedListener")
fun bindDebounceClickListener(v: View, listener: View.OnClickListener?) {
    // A null listener is ignored, so any listener already on the view stays in place.
    if (listener == null)
        return
    v.setThrottledClickListener(listener)
}

@BindingAdapter("incentiveList")
fun bindIncentives(frexbox: FlexboxLayout, incentives: List<Int?>?) {
    // A null or empty list hides the flexbox. Otherwise the flexbox is shown and its children are
    // removed first, so repeated bindings don't pile up duplicate chips.
    if (incentives == null || incentives.isEmpty()) {
        frexbox.makeGone()
    } else {
        frexbox.makeVisible()
        frexbox.removeAllViews()

        // Null entries are skipped. Each remaining Int is shown as its decimal text, e.g. 15
        // becomes "15", in a chip with the incentive background and a leading icon.
        incentives.forEach { text ->
            if (text == null) return@forEach
            val context = frexbox.context
            val tvIncentive =
                RobotoTextView(context).apply {
                    setBackgroundResource(R.drawable.bg_incentive)
                    setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_incentive,
                        0,
                        0,
                        0
                    )
                    // Sets a 4dp gap between the icon and the text, converted to pixels for the
                    // screen density.
                    compoundDrawablePadding = DisplayHelper.dpToPx(context, 4)
                    setPadding(
                        this.resources.getDimensionPixelOffset(R.dimen.label_horizontal_padding),
                        0,
                        this.resources.getDimensionPixelOffset(R.dimen.label_horizontal_padding),
                        0
                    )
                    setText(text.toString())
                    setTextColor(resources.getColor(R.color.incentive_text_color))
                    // Style code 2 is the same value that bindSelectorTextView uses for the
                    // selected state.
                    applyFontStyle(2)
                    var frexboxlp = FlexboxLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // A flexShrink of 0 stops the chip from being squeezed below its wrapped width
                    // when the row is short of space.
                    frexboxlp.flexShrink = 0f
                    layoutParams = frexboxlp
                }
            frexbox.addView(tvIncentive)
        }

    }
}

@BindingAdapter("bindLongClick")
fun bindLongClick(view: View, block: () -> Unit) {
    // Returning true marks the long press as consumed, so the view does not go on to its default
    // long-press handling.
    view.setOnLongClickListener { block(); true }
}

@BindingAdapter("labelList")
fun bindLabels(flexbox: FlexboxLayout, labelList: List<Pair<Int, String>>?) {
    // Uses the same hide-or-rebuild pattern as bindIncentives. Each Pair goes to a fresh
    // OrderLabelBuilder, and the built views are appended in list order.
    if (labelList == null || labelList.isEmpty()) {
        flexbox.makeGone()
    } else {
        flexbox.makeVisible()
        flexbox.removeAllViews()

        labelList.forEach { label ->
            val labelBuilder = OrderLabelBuilder(flexbox.context)
            labelBuilder.setLabelInfo(label)
            flexbox.addView(labelBuilder.build())
        }
    }
}

@BindingAdapter("bindSelector")
fun bindSelectorTextView(textView: RobotoTextView, isSelected: Boolean) {
    // Selected text uses the brand color and style 2, and unselected text uses neutral6 and style
    // 1. The color comes from the app-wide context holder.
    textView.setTextColor(AppContextHolder.accessors.requireContext().resources.getColor(
        if (isSelected) R.color.brand else R.color.neutral6
    ))
    textView.applyFontStyle(
        if (isSelected) 2 else 1
    )
}

@BindingAdapter("fleetType")
fun bindFleetType(rtv: RobotoTextView, fleetType: Int) {
    // A value that matches neither REGULAR nor HALAL clears the text instead of leaving an earlier
    // label.
    if (fleetType == EnumFleetType.REGULAR.value) {
        rtv.setText(R.string.regular)
    } else if (fleetType == EnumFleetType.HALAL.value) {
        rtv.setText(R.string.halal)
    } else {
        rtv.text = ""
    }
}

@BindingAdapter("formatMoney")
fun bindMoneyLong(tv: TextView, money: Long) {
    // A Long amount is turned into its decimal string and takes the string path, e.g. 25000L
    // becomes "25000" before formatting.
    bindMoney(tv, money.toString())
}

@BindingAdapter("formatMoney")
fun bindMoney(tv: TextView, money: String?) {
    val s = StringBuilder()

    // Null or blank input shows a bare "0" and skips CurrencyUtils. Any other string is formatted
    // with the flag true, whereas bindSpannableMoneyText passes false and adds the symbol itself.
    if (money.isNullOrBlank()) {
        s.append("0")
    } else {
        s.append(CurrencyUtils.formatPrice(money, true))
    }
    tv.text = s.toString()
}

@BindingAdapter("formatOrdersCompleted")
fun bindOrdersCompleted(tv: TextView, orderCount: Int?) {
    // A null count is treated as 0. Values of 1 or less, negatives included, use the singular
    // pattern, and 2 and up use the plural one, e.g. 3 is formatted into the plural string.
    val n = orderCount ?: 0
    val formattedText = if (n <= 1) {
        var format = tv.context.resources.getString(R.string.order_completed_format_singular)
        String.format(format, n)
    } else {
        var format = tv.context.resources.getString(R.string.order_completed_format_plural)
        String.format(format, n)
    }
    tv.text = formattedText
}

@BindingAdapter("formatTime")
fun bindFormattedTime(tv: TextView, time: Int) {
    tv.text = TimeFormatter.instance.formatTime(time)
}

@BindingAdapter("formatTimeForTrackingMsg")
fun bindTrackingTime(tv: TextView, timestamp: Long) {
    // The Long is read as milliseconds since the epoch, as java.util.Date expects, and then
    // formatted with the pattern from IncomeExtensions.
    tv.text = IncomeExtensions.getDateTimeFormat().format(Date(timestamp))
}

@BindingAdapter("isViewGroupEnable")
fun bindViewEnabled(viewGroup: View, isEnable: Boolean) {
    // View.isEnabled sets only this view's own flag; child views keep their own enabled state.
    viewGroup.isEnabled = isEnable
}

@BindingAdapter("loadFile")
fun bindFile(view: AsyncImageView, fileName: String?) {
    // Loads the file with SCREEN_WIDE resizing. A null file name is passed straight to loadFile.
    view.loadFile(fileName, ResizeOptions2(resizeTypes = EnumImageResizeOpts.SCREEN_WIDE))
}

@BindingAdapter("loadUrl")
fun bindUrl(imageView: AsyncImageView, url: String?) {
    // Null or blank URLs are skipped, so the view keeps whatever image it showed before.
    if (!url.isNullOrBlank()) {
        imageView.loadUrl(url)
    }
}

@BindingAdapter("loading")
fun bindImageLoading(view: ImageView, isLoading: Boolean) {
    // The spinner is visible while loading and GONE, taking no layout space, otherwise.
    val visibility = if (isLoading) View.VISIBLE else View.GONE
    view.visibility = visibility

    if (isLoading) {
        // Turns the view one full rotation per second and restarts from 0 without end until
        // cancelled.
        val anim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        anim.start()
        // The animator is kept in the view's tag so a later false binding can find it and cancel
        // it. This replaces any other tag on the view.
        view.tag = anim
    } else {
        // If the tag holds no ObjectAnimator, for example when the first binding is false, nothing
        // is cancelled.
        val anim = view.tag as? ObjectAnimator
        anim?.cancel()
    }
}

@BindingAdapter("bindImgSrc")
fun bindImageResource(view: ImageView, resId: Int) {
    view.setImageResource(resId)
}

@BindingAdapter("benefitOrderCategory")
fun bindBenefitOrderCategory(view: RobotoTextView, order: EntityBenefitOrder) {
    // Categories other than PHONE_CREDIT and DATA_PLAN get empty text.
    view.text = when (order.category) {
        EnumOrderCategory.PHONE_CREDIT -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_phone_credit)
        EnumOrderCategory.DATA_PLAN -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_data_plan)
        else -> ""
    }
}

@BindingAdapter("benefitOrderCategoryIcon")
fun bindBenefitOrderCategoryIcon(view: ImageView, order: EntityBenefitOrder) {
    // Other categories fall back to the phone-credit icon, whereas the text adapter above leaves
    // them blank.
    when (order.category) {
        EnumOrderCategory.PHONE_CREDIT -> view.setImageResource(R.drawable.ic_phone_credit_benefits)
        EnumOrderCategory.DATA_PLAN -> view.setImageResource(R.drawable.ic_data_plans)
        else -> view.setImageResource(R.drawable.ic_phone_credit_benefits)
    }
}

@BindingAdapter("benefitOrderStatus")
fun bindBenefitOrderStatus(view: RobotoTextView, order: EntityBenefitOrder) {
    // The when is exhaustive over the nullable status, with null giving empty text. Because it is
    // used as an expression, adding an EnumOrderStatus value will not compile until a branch is
    // added here.
    view.text = when (order.status) {
        null -> ""
        EnumOrderStatus.CREATED -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_order_created)
        EnumOrderStatus.EXPIRED -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_order_expired)
        EnumOrderStatus.PAID -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_order_paid)
        EnumOrderStatus.CANCELLED -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_order_cancelled)
        EnumOrderStatus.FULFILLED -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_order_fulfilled)
        EnumOrderStatus.COMPLETED -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_order_completed)
        EnumOrderStatus.REFUNDED -> AppContextHolder.accessors.requireContext().getString(R.string.benefits_order_refund)
    }
}

@BindingAdapter("setSpannableString")
fun bindSpannableText(textView: TextView, spannableString: SpannableString) {
    textView.text = spannableString
    // LinkMovementMethod makes ClickableSpans in the text respond to taps.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

@BindingAdapter("rotate")
fun bindRotation(view: AsyncImageView, degree: Int) {
    view.rotate(degree)
}

@BindingAdapter("setOnCheckedChangeListener")
fun bindCheckedChangeListener(v: Switch, listener: CompoundButton.OnCheckedChangeListener?) {
    // A null listener is passed through and replaces the previous one, unlike the debounce
    // adapters, which ignore null.
    v.setOnCheckedChangeListener(listener)

}

@BindingAdapter(value = ["setNavigationOnClickListener"], requireAll = true)
fun bindNavigationClickListener(toolbar: Toolbar, listener: View.OnClickListener?) {
    // A null listener is ignored, so the existing navigation handler stays.
    if (listener == null)
        return
    toolbar.setNavigationOnClickListener(listener)
}

@BindingAdapter("setChecked")
fun bindChecked(v: Switch, isCheck: Boolean?) {
    // A null value unchecks the switch.
    v.isChecked = isCheck ?: false
}

@BindingAdapter("spannableMoneyText")
fun bindSpannableMoneyText(view: RobotoTextView, text: String) {
    // Prepends the currency symbol to the amount formatted with the flag false. Only the symbol's
    // characters, from 0 to the prefix length, get a 16dp size; the amount keeps the view's text
    // size.
    val prefixText = CurrencyUtils.getCurrencySymbol()
    val moneyText = CurrencyUtils.formatPrice(text, false)
    val spannable =  SpannableString(prefixText+moneyText)
    spannable.setSpan(AbsoluteSizeSpan(16, true), 0, prefixText.length, 0)
    view.setText(spannable)
}

@BindingAdapter("textWithLogin")
fun bindLoginText(tg: ToggleButton, isLogin: Boolean) {
    tg.text = if (isLogin) "Login" else "Logout"
}

@BindingAdapter("setOnDebounceTouchListener")
fun bindDebounceTouchListener(v: View, listener: View.OnTouchListener?) {
    // Null handling matches the debounced click adapter: a null listener leaves the view's current
    // touch handling alone.
    if (listener == null)
        return
    v.setDebouncedTouchListener(listener)

}

@BindingAdapter("setOnItemSelectedListener")
fun bindItemSelectedListener(adapterView: AdapterView<out Adapter>, listener: AdapterView.OnItemSelectedListener?) {
    // A null listener is assigned as is, which clears any previous one.
    adapterView.onItemSelectedListener = listener
}

@BindingAdapter("bindConsentSetting")
fun bindConsentSetting(loadableSwitch: LoadableSwitchCompat, consentSetting: ConsentSettings?) {
    // A null setting or a null switchStatus returns early and leaves the switch as it was.
    val status = consentSetting?.switchStatus ?: return
    // The inner SwitchCompat is found by id inside the loadable wrapper. It is checked when the
    // status is AGREE, and it is enabled according to the status.
    val switch = loadableSwitch.findViewById<SwitchCompat>(R.id.switch_check_in)
    switch.isChecked = status.consentStatus == ConsentStatus.AGREE
    switch.isEnabled = status.isEnable
    // Loading is switched on when the status is a ConsentSwitchStatusThree and switched off for
    // any other status type.
    loadableSwitch.setLoading(status is ConsentSwitchStatusThree)
}

@BindingAdapter("loading")
fun bindCommonButtonLoading(commonBtn: CommonButton, isLoading: Boolean) {
    // True calls showLoading, and false sets the button enabled again.
    if (isLoading) {
        commonBtn.showLoading()
    } else {
        commonBtn.isEnabled = true
    }
}

@BindingAdapter("appVersion")
fun bindAppVersion(textView: TextView, versionName: String?) {
    // Puts "v." before the version name, e.g. "1.2.3" becomes "v.1.2.3".
    textView.text = "v.%s".format(versionName)
}
