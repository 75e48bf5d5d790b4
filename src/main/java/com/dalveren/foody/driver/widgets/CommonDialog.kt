/*
 * Builds and shows one modal dialog whose body is one of several sub-layouts, picked by the
 * concrete Builder subtype passed in. A caller fills a Builder with buttons, cancel settings and
 * content, then calls create or createAndShow with an Activity context. create constructs the
 * dialog, copies the cancel settings onto it, and calls bindBuilder. bindBuilder inflates the
 * common frame, wires the two buttons, then hands the builder to the matching renderer object,
 * which inflates its own layout into the shared sub_layout_container. show and dismiss both check
 * that the owner activity is still alive before acting.
 */
package com.dalveren.foody.driver.widgets

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewIds
import app.databinding3.ImageTitleMessageBinding
import app.debug.AppContextHolder
import app.log3.LogManager
import app.util.isActivityGone
import app.util.makeGone
import app.util.makeVisible
import app.view.MeasureCallback
import com.pellavio.android.image.service.EnumAsyncImageScaleType
import com.dalveren.android.base.roboto.widget.RobotoRadioButton
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.foody.kit.ui.DisplayHelper
import com.dalveren.foody.driver.aop.AOPHelper
import vn.foody.delivery.R

/**
 * The constructor is private, so Builder.create is the only way to get an instance. The dialog is
 * its own click listener for both buttons and the background views.
 */
class CommonDialog private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId),
    View.OnClickListener {

    /**
     * Sealed parent of every content variant: it holds the button and cancel settings common to
     * all dialogs. The when in bindBuilder branches on its subclasses, so a new subclass needs a
     * matching branch and renderer there to show any body content.
     */
    sealed class Builder {
        /**
         * Null means no setting was given; bindBuilder then leaves the positive button's text and
         * listener untouched.
         */
        private var positiveButton: ButtonSetting? = null
        private var negativeButton: ButtonSetting? = null
        /**
         * No public setter for this field exists in Builder, so it stays null unless a subclass
         * sets it.
         */
        private var dismissListener: DialogInterface.OnDismissListener? = null
        /**
         * Defaults to false, so a dialog that never calls setCancelable ignores back presses and
         * background taps.
         */
        private var cancelable: Boolean = false
        private var cancelListener: DialogInterface.OnCancelListener? = null

        fun getPositiveButton(): ButtonSetting? {
            return positiveButton
        }

        protected fun setPositiveButtonSetting(setting: ButtonSetting?) {
            this.positiveButton = setting
        }

        fun getNegativeButton(): ButtonSetting? {
            return negativeButton
        }

        protected fun setNegativeButtonSetting(setting: ButtonSetting?) {
            this.negativeButton = setting
        }

        @JvmOverloads
        fun setPositiveBtn(
            text: String?,
            clickListener: DialogInterface.OnClickListener?,
            @ColorInt color: Int = AppContextHolder.requireContext().resources.getColor(
                ButtonColors.positiveColor
            ),
            dismissIfClick: Boolean = true
        ): Builder {
            // Each call replaces the previous setting, so only the last setPositiveBtn call takes
            // effect.
            setPositiveButtonSetting(
                ButtonSetting(
                    text,
                    clickListener,
                    color,
                    dismissIfClick
                )
            )
            return this
        }

        @JvmOverloads
        fun setNegativeBtn(
            text: String?,
            clickListener: DialogInterface.OnClickListener?,
            @ColorInt color: Int = AppContextHolder.requireContext().resources.getColor(
                ButtonColors.negativeColor
            ),
            dismissIfClick: Boolean = true
        ): Builder {
            setNegativeButtonSetting(
                ButtonSetting(
                    text,
                    clickListener,
                    color,
                    dismissIfClick
                )
            )
            return this
        }

        fun getDismissListener(): DialogInterface.OnDismissListener? {
            return dismissListener
        }

        fun isCancelable(): Boolean {
            return cancelable
        }

        protected fun setCancelable(cancelable: Boolean) {
            this.cancelable = cancelable
        }

        /**
         * From outside the hierarchy the protected one-argument overload is not visible, so
         * setCancelable(true) resolves here and also resets cancelListener to null. Call
         * setCancelListener after this method, not before, when both are needed.
         */
        fun setCancelable(
            cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener? = null
        ): Builder {
            // Inside the class, the single-argument call resolves to the protected overload, which
            // takes no defaults, so this does not recurse.
            setCancelable(cancelable)
            setCancelListener(cancelListener)
            return this
        }

        fun getCancelListener(): DialogInterface.OnCancelListener? {
            return cancelListener
        }

        fun setCancelListener(cancelListener: DialogInterface.OnCancelListener?) {
            this.cancelListener = cancelListener
        }

        @Throws(IllegalArgumentException::class)
        fun create(context: Context): CommonDialog {
            // Only an actual Activity instance passes; an application context or a wrapper around
            // an activity throws here.
            val ownerActivity = context as? Activity
                ?: throw IllegalArgumentException("missing owner activity")
            // Ownership is set before bindBuilder because bindBuilder's failure path finishes
            // ownerActivity, and show and dismiss later test it.
            return CommonDialog(ownerActivity, R.style.Common_Dialog).apply {
                setOwnerActivity(ownerActivity)
                setCancelable(this@Builder.isCancelable())
                setOnCancelListener(getCancelListener())
                // Runs last, so the content and the listeners set inside bindBuilder apply on top
                // of the cancel settings copied just above.
                bindBuilder(this@Builder)
            }
        }

        /**
         * show() may do nothing if the activity is already gone, but the created dialog is still
         * returned.
         */
        fun createAndShow(context: Context): CommonDialog {
            return create(context).apply { show() }
        }

        /**
         * Bolds and recolours only the first occurrence of highlight, mutating the receiver in
         * place, which is why callers ignore the return value. Example: text "Pay 50k now" with
         * highlight "50k" gives spanStart 4 and spanEnd 7. A null, empty or absent highlight
         * leaves the text unstyled.
         */
        protected fun SpannableString.applyBoldHighlight(highlight: String?): SpannableString {
            if (highlight.isNullOrEmpty()) return this
            return apply {
                val spanStart = this.toString().indexOf(highlight)
                if (spanStart == -1) return this
                val spanEnd = spanStart + highlight.length
                setSpan(StyleSpan(Typeface.BOLD), spanStart, spanEnd, 0)
                setSpan(
                    ForegroundColorSpan(AppContextHolder.requireContext().resources.getColor(R.color.black87)),
                    spanStart,
                    spanEnd,
                    0
                )
            }
        }

        /**
         * Title-only content, rendered by TitleSubLayout. Unlike the other title fields, this
         * title is spannable and so can carry a highlight.
         */
        class TitleBuilder : Builder() {
            private var title: SpannableString? = null
            fun getTitle(): SpannableString? {
                return title
            }

            fun title(title: String, highlight: String?): TitleBuilder {
                val spannable = SpannableString(title)
                spannable.applyBoldHighlight(highlight)
                setTitle(spannable)
                return this
            }

            fun setTitle(title: SpannableString?) {
                this.title = title
            }
        }

        /**
         * Icon plus message, rendered by IconMessageSubLayout. The icon defaults to the warning
         * drawable when icon() is never called.
         */
        class IconMessageBuilder : Builder() {
            private var message: SpannableString? = null

            @DrawableRes
            private var icon: Int = R.drawable.dialog_icon_warn
            fun getIcon(): Int {
                return icon
            }

            fun getMessage(): SpannableString? {
                return message
            }

            fun icon(@DrawableRes icon: Int): IconMessageBuilder {
                setIcon(icon)
                return this
            }

            fun setIcon(@DrawableRes icon: Int) {
                this.icon = icon
            }

            fun setMessage(message: SpannableString?) {
                this.message = message
            }

            fun message(msg: String, highlight: String? = null): IconMessageBuilder {
                val spannable = SpannableString(msg)
                spannable.applyBoldHighlight(highlight)
                setMessage(spannable)
                return this
            }
        }

        /**
         * Title plus scrollable message, rendered by TitleMessageSubLayout. A null gravity keeps
         * whatever gravity the layout defines.
         */
        class TitleMessageBuilder : Builder() {
            private var title: String? = null
            private var message: SpannableString? = null
            private var gravity: Int? = null

            fun setGravity(gravity: Int?) {
                this.gravity = gravity
            }

            fun title(title: String): TitleMessageBuilder {
                setTitle(title)
                return this
            }

            fun setTitle(title: String?) {
                this.title = title
            }

            fun getMessage(): SpannableString? {
                return message
            }

            fun getGravity(): Int? {
                return gravity
            }

            fun getTitle(): String? {
                return title
            }

            fun setMessage(message: SpannableString?) {
                this.message = message
            }

            fun message(msg: String, highlight: String? = null): TitleMessageBuilder {
                val spannable = SpannableString(msg)
                spannable.applyBoldHighlight(highlight)
                setMessage(spannable)
                return this
            }

            fun gravity(gravity: Int?): TitleMessageBuilder {
                setGravity(gravity)
                return this
            }
        }

        class IconTitleMessageBuilder : Builder() {
            private var title: String? = null
            private var message: SpannableString? = null

            @DrawableRes
            private var icon: Int = R.drawable.dialog_icon_warn

            fun title(title: String): IconTitleMessageBuilder {
                setTitle(title)
                return this
            }

            fun setTitle(title: String?) {
                this.title = title
            }

            fun getIcon(): Int {
                return icon
            }

            fun getMessage(): SpannableString? {
                return message
            }

            fun getTitle(): String? {
                return title
            }

            fun icon(@DrawableRes icon: Int): IconTitleMessageBuilder {
                setIcon(icon)
                return this
            }

            fun setIcon(@DrawableRes icon: Int) {
                this.icon = icon
            }

            fun setMessage(message: SpannableString?) {
                this.message = message
            }

            fun message(msg: String, highlight: String?): IconTitleMessageBuilder {
                val spannable = SpannableString(msg)
                spannable.applyBoldHighlight(highlight)
                setMessage(spannable)
                return this
            }
        }

        class ImgTitleMessageBuilder : Builder() {
            private var title: String? = null
            private var message: String? = null
            private var pictureSetting: PictureSetting? = null

            fun title(title: String): ImgTitleMessageBuilder {
                setTitle(title)
                return this
            }

            fun setTitle(title: String?) {
                this.title = title
            }

            fun getMessage(): String? {
                return message
            }

            fun getPictureSetting(): PictureSetting? {
                return pictureSetting
            }

            fun getTitle(): String? {
                return title
            }

            fun message(msg: String): ImgTitleMessageBuilder {
                setMessage(msg)
                return this
            }

            fun setMessage(message: String?) {
                this.message = message
            }

            fun pictureSetting(setting: PictureSetting): ImgTitleMessageBuilder {
                setPictureSetting(setting)
                return this
            }

            fun setPictureSetting(pictureSetting: PictureSetting?) {
                this.pictureSetting = pictureSetting
            }
        }

        /**
         * Version line plus update notes, rendered by UpdateSubLayout.
         */
        class UpdateBuilder : Builder() {
            private var version: String? = null
            private var updateContent: SpannableString? = null

            fun getVersion(): String? {
                return version
            }

            fun getUpdateContent(): SpannableString? {
                return updateContent
            }

            fun version(version: String?): UpdateBuilder {
                setVersion(version)
                return this
            }

            fun setVersion(version: String?) {
                this.version = version
            }

            fun setUpdateContent(updateContent: SpannableString?) {
                this.updateContent = updateContent
            }

            fun updateContent(content: String?, highlight: String?): UpdateBuilder {
                // A null content becomes an empty string, and UpdateSubLayout then hides the notes
                // view because the text is blank.
                val spannable = SpannableString(content ?: "")
                spannable.applyBoldHighlight(highlight)
                setUpdateContent(spannable)
                return this
            }
        }

        class IconTitleBuilder : Builder() {
            private var title: String? = null

            @DrawableRes
            private var icon: Int = R.drawable.dialog_icon_warn
            fun getIcon(): Int {
                return icon
            }

            fun getTitle(): String? {
                return title
            }

            fun icon(@DrawableRes icon: Int): IconTitleBuilder {
                setIcon(icon)
                return this
            }

            fun setIcon(@DrawableRes icon: Int) {
                this.icon = icon
            }

            fun title(title: String): IconTitleBuilder {
                setTitle(title)
                return this
            }

            fun setTitle(title: String?) {
                this.title = title
            }
        }

        /**
         * Radio-choice content rendered by IconTitleMessageSelectorSubLayout. Its fields have only
         * getters, so from here a new instance renders the warning icon, no title or message, and
         * an empty choice list.
         */
        class SelectorBuilder : Builder() {
            private var checkedChangeListener: RadioGroup.OnCheckedChangeListener? = null
            private var title: String? = null
            private var message: String? = null
            private var choices: ArrayList<String> = ArrayList()

            @DrawableRes
            private var icon: Int = R.drawable.dialog_icon_warn

            fun getChoices(): ArrayList<String> {
                return choices
            }

            fun getIcon(): Int {
                return icon
            }

            fun getCheckedChangeListener(): RadioGroup.OnCheckedChangeListener? {
                return checkedChangeListener
            }

            fun getMessage(): String? {
                return message
            }

            fun getTitle(): String? {
                return title
            }
        }
    }

    /**
     * Holds colour resource ids, not colour values; callers turn them into colours with getColor
     * at the point of use.
     */
    object ButtonColors {
        @ColorRes
        val positiveColor: Int = R.color.brand

        @ColorRes
        val negativeColor: Int = R.color.black_87
    }

    /**
     * Filled in by bindBuilder and read by onClick; they stay null when the matching button was
     * never configured, so a click on it does nothing.
     */
    private var positiveListener: ClickListenerWrapper? = null
    private var negativeListener: ClickListenerWrapper? = null

    /**
     * Re-evaluated on every access, so it reflects the activity's state at the moment show or
     * dismiss runs.
     */
    private val isOwnerActivityValid
        get() = !isActivityGone(this.ownerActivity)

    /**
     * When the owner activity is gone the call returns silently and the dialog never appears.
     */
    override fun show() {
        if (isOwnerActivityValid) {
            super.show()
        }
    }

    override fun dismiss() {
        // Skipped once the owner activity is gone
        if (isOwnerActivityValid) {
            super.dismiss()
        }
    }

    /**
     * Dismisses without the owner-activity check, for callers that must close the dialog
     * regardless of the activity's state.
     */
    fun superDismiss() {
        super.dismiss()
    }

    init {
        bindBuilder()
    }

    /**
     * Does nothing when builder is null. Otherwise it sets the frame layout, the buttons, the
     * dismiss and cancel wiring, and then the body, in that order; every findViewById below relies
     * on setContentView having succeeded first.
     */
    private fun bindBuilder(builder: Builder? = null) {
        if (builder == null) return
        // If the frame layout resource cannot be found, the exception is logged, the owner
        // activity is finished, and binding stops with no content.
        try {
            setContentView(R.layout.common_dialog_layout)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(ownerActivity)
            return
        }
        // Both buttons route to onClick even when unconfigured; onClick then finds a null wrapper
        // and does nothing.
        findViewById<RobotoTextView>(ViewIds.positive).setOnClickListener(this)
        findViewById<RobotoTextView>(ViewIds.negative).setOnClickListener(this)
        setOnDismissListener(builder.getDismissListener())
        // Background taps are wired only for cancelable dialogs, so a non-cancelable dialog
        // ignores them entirely.
        if (builder.isCancelable()) {
            // A tap on the container matches no case in onClick, so only taps on the root view
            // cancel.
            findViewById<ConstraintLayout>(ViewIds.common_dialog_container).setOnClickListener(this)
            findViewById<ConstraintLayout>(ViewIds.common_dialog_root).setOnClickListener(this)
            setOnCancelListener(builder.getCancelListener())
        }
        // The positive button is never hidden here; its text is set as given, even when null or
        // blank.
        builder.getPositiveButton()?.apply {
            // The destructuring follows ButtonSetting's declaration order, so reordering that
            // class's fields would silently swap these values.
            val (text, clickListener, color, dismissIfClick) = this
            findViewById<RobotoTextView>(ViewIds.positive).text = text
            findViewById<RobotoTextView>(ViewIds.positive).setTextColor(
                color ?: context.resources.getColor(
                    ButtonColors.positiveColor
                )
            )
            positiveListener = ClickListenerWrapper(clickListener, dismissIfClick)
        }
        // The negative button, unlike the positive one, is hidden when it has no usable text.
        bindNegativeButton(builder.getNegativeButton())

        // Every branch inflates into the same container; a subclass with no branch gets the frame
        // and buttons but an empty body.
        when (builder) {
            is Builder.IconTitleBuilder -> IconTitleSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
            is Builder.TitleBuilder -> TitleSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
            is Builder.IconMessageBuilder -> IconMessageSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
            is Builder.TitleMessageBuilder -> TitleMessageSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
            is Builder.IconTitleMessageBuilder -> IconTitleMessageSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
            is Builder.ImgTitleMessageBuilder -> ImgTitleMessageSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
            is Builder.UpdateBuilder -> UpdateSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
            is Builder.SelectorBuilder -> IconTitleMessageSelectorSubLayout.render(
                layoutInflater,
                findViewById(ViewIds.sub_layout_container),
                builder
            )
        }
    }

    private fun bindNegativeButton(setting: ButtonSetting?) {
        // Hides the button for a missing setting or blank text; for example, text " " hides it and
        // leaves negativeListener null.
        if (setting == null || setting.text.isNullOrBlank()) {
            findViewById<RobotoTextView>(ViewIds.negative).makeGone()
            return
        }

        setting.apply {
            val (text, clickListener, color, dismissIfClick) = this
            findViewById<RobotoTextView>(ViewIds.negative).makeVisible()
            findViewById<RobotoTextView>(ViewIds.negative).text = text
            findViewById<RobotoTextView>(ViewIds.negative).setTextColor(
                color ?: context.resources.getColor(
                    ButtonColors.negativeColor
                )
            )
            negativeListener = ClickListenerWrapper(clickListener, dismissIfClick)
        }
    }

    /**
     * Clicks are told apart by view id; any id other than the three matched here falls through
     * with no effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The caller's listener runs first, with this dialog and BUTTON_POSITIVE, and only
            // afterwards is the dialog dismissed. With dismissIfClick false the dialog stays open,
            // and the listener must close it itself.
            R.id.positive -> positiveListener?.run {
                listener?.onClick(this@CommonDialog, DialogInterface.BUTTON_POSITIVE)
                // This goes through the overridden dismiss, so nothing happens if the owner
                // activity has already gone.
                if (dismissAfterClick) dismiss()
            }
            R.id.negative -> negativeListener?.run {
                listener?.onClick(this@CommonDialog, DialogInterface.BUTTON_NEGATIVE)
                if (dismissAfterClick) dismiss()
            }
            // Reachable only for cancelable dialogs; cancel() invokes the cancel listener and then
            // dismisses.
            R.id.common_dialog_root -> {
                cancel()
            }
        }
    }

    /**
     * Holds the button callbacks that onClick uses after the ButtonSetting has been read.
     */
    private data class ClickListenerWrapper(
        val listener: DialogInterface.OnClickListener?,
        val dismissAfterClick: Boolean
    ) {
        override fun toString() =
            "ClickListenerWrapper(clickListener=$listener, dismissAfterClick=$dismissAfterClick)"
    }

    /**
     * Public button configuration. The component order is text, clickListener, color,
     * dismissIfClick, and bindBuilder and bindNegativeButton destructure it by that position. A
     * null color falls back to the ButtonColors default for that button.
     */
    data class ButtonSetting(
        val text: String?,
        val clickListener: DialogInterface.OnClickListener?,
        @ColorInt val color: Int?,
        val dismissIfClick: Boolean
    )

    /**
     * Base for the per-variant renderers: each subclass fixes the builder type and the layout it
     * inflates, and binds that builder's fields into the inflated views.
     */
    private sealed class SubLayoutRenderer<T : Builder>(val layoutRes: Int) {

        /**
         * Hides the view for null or empty text only. A string of spaces stays visible, whereas
         * UpdateSubLayout hides blank text.
         */
        protected fun TextView.bindText(text: String?) {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.text = text
        }

        protected fun TextView.bindSpannableText(spannableText: SpannableString?) {
            visibility = if (spannableText.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = spannableText
        }
    }

    /**
     * Inflates with attachToRoot true, so the returned view is the container and the lookups
     * search the whole attached subtree.
     */
    private object TitleSubLayout : SubLayoutRenderer<Builder.TitleBuilder>(R.layout.common_dialog_title_sub_layout) {
        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.TitleBuilder) {
            val view = inflater.inflate(layoutRes, parent, true)
            val titleTextView = view.findViewById<RobotoTextView>(ViewIds.title_title)
            titleTextView.bindSpannableText(builder.getTitle())
        }
    }

    private object IconMessageSubLayout :
        SubLayoutRenderer<Builder.IconMessageBuilder>(R.layout.common_dialog_icon_message_sub_layout) {
        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.IconMessageBuilder) {
            val view = inflater.inflate(layoutRes, parent, true)
            val iconImageView = view.findViewById<ImageView>(ViewIds.icon_message_icon)
            iconImageView.setImageResource(builder.getIcon())
            val messageTextView = view.findViewById<RobotoTextView>(ViewIds.icon_message_message)
            messageTextView.bindSpannableText(builder.getMessage())
        }
    }

    private object TitleMessageSubLayout :
        SubLayoutRenderer<Builder.TitleMessageBuilder>(R.layout.common_dialog_title_message_sub_layout) {
        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.TitleMessageBuilder) {
            val view = inflater.inflate(layoutRes, parent, true)
            val titleTextView =
                view.findViewById<RobotoTextView>(ViewIds.title_message_title)
            titleTextView.bindText(builder.getTitle())
            val messageTextView =
                view.findViewById<RobotoTextView>(ViewIds.title_message_message)
            messageTextView.bindSpannableText(builder.getMessage())
            // Lets a long message scroll inside the text view itself, rather than growing the
            // dialog.
            view.findViewById<RobotoTextView>(ViewIds.title_message_message)
                .movementMethod = ScrollingMovementMethod.getInstance()
            // The same gravity is applied to both title and message; for example, Gravity.CENTER
            // centres both.
            builder.getGravity()?.let { gravity ->
                view.findViewById<RobotoTextView>(ViewIds.title_message_title).gravity = gravity
                view.findViewById<RobotoTextView>(ViewIds.title_message_message).gravity = gravity
            }
        }
    }

    private object IconTitleMessageSubLayout :
        SubLayoutRenderer<Builder.IconTitleMessageBuilder>(R.layout.common_dialog_icon_title_message_sub_layout) {
        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.IconTitleMessageBuilder) {
            val view = inflater.inflate(layoutRes, parent, true)
            val iconImageView = view.findViewById<ImageView>(ViewIds.icon_title_message_icon)
            iconImageView.setImageResource(builder.getIcon())
            val titleTextView = view.findViewById<RobotoTextView>(ViewIds.icon_title_message_title)
            titleTextView.bindText(builder.getTitle())
            val messageTextView =
                view.findViewById<RobotoTextView>(ViewIds.icon_title_message_message)
            messageTextView.bindSpannableText(builder.getMessage())
        }
    }

    /**
     * Each row is shown only when its text is non-blank, so a builder with neither version nor
     * notes renders an empty body.
     */
    private object UpdateSubLayout :
        SubLayoutRenderer<Builder.UpdateBuilder>(R.layout.common_dialog_update_sub_layout) {
        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.UpdateBuilder) {
            val view = inflater.inflate(layoutRes, parent, true)
            val version = view.findViewById<RobotoTextView>(ViewIds.app_version)
            // The assignment is the last statement of the let block, so let yields Unit and the
            // run branch is taken only when the version is null or blank.
            builder.getVersion().takeIf { !it.isNullOrBlank() }?.let {
                version.makeVisible()
                version.text = builder.getVersion()
            } ?: run {
                version.makeGone()
            }
            val updateContent = view.findViewById<RobotoTextView>(ViewIds.update_content)
            builder.getUpdateContent().takeIf { !it.isNullOrBlank() }?.let {
                updateContent.makeVisible()
                updateContent.text = builder.getUpdateContent()
            } ?: run {
                updateContent.makeGone()
            }
        }
    }

    /**
     * Describes the optional picture of ImgTitleMessageBuilder. Constructed directly, the ratio
     * defaults to "1:1". When read from a Bundle with no stored ratio, it defaults to "295:154"
     * instead.
     */
    data class PictureSetting(
        val url: String? = null,
        @DrawableRes val errorPlaceHolder: Int = 0,
        val scaleType: EnumAsyncImageScaleType = EnumAsyncImageScaleType.CENTER_CROP,
        val ratio: String = "1:1",
        val loadingListener: MeasureCallback? = null
    ) {

        companion object {
            private val DEFAULT_SCALE_TYPE = EnumAsyncImageScaleType.CENTER_CROP.name

            /**
             * Returns null when the bundle is missing or holds no non-blank picture_url. Otherwise
             * the other fields fall back to their defaults. The loadingListener is never stored in
             * a Bundle, so it is always null here.
             */
            fun extraPictureSetting(bundle: Bundle?): PictureSetting? {
                val url = bundle?.getString("picture_url", "")
                if (bundle == null || url.isNullOrBlank()) {
                    return null
                }
                val placeHolder = bundle.getInt("load_error_placeholder", 0)
                val ratio = bundle.getString("picture_ratio", "295:154")
                val scaleType = bundle.getString("picture_scale_type", DEFAULT_SCALE_TYPE)
                // The stored string must exactly match an enum constant name. Any other value is
                // logged as fatal and replaced by CENTER_CROP rather than thrown.
                val actualScaleType = try {
                    EnumAsyncImageScaleType.valueOf(scaleType)
                } catch (e: Exception) {
                    LogManager.logFatal("PictureSetting") { e.message.toString() }
                    EnumAsyncImageScaleType.CENTER_CROP
                }
                return PictureSetting(url, placeHolder, actualScaleType, ratio)
            }

            /**
             * Writes only the url and placeholder from the caller, and always the 295:154 ratio
             * and CENTER_CROP name. A round trip through extraPictureSetting therefore yields
             * those fixed values, with no loading listener.
             */
            fun Bundle.putPictureSetting(url: String, @DrawableRes placeHolder: Int) {
                putString("picture_url", url)
                putString("picture_ratio", "295:154")
                putString("picture_scale_type", DEFAULT_SCALE_TYPE)
                putInt("load_error_placeholder", placeHolder)
            }
        }
    }

    private object ImgTitleMessageSubLayout :
        SubLayoutRenderer<Builder.ImgTitleMessageBuilder>(R.layout.common_dialog_img_title_message_layout) {

        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.ImgTitleMessageBuilder) {
            val binding = ImageTitleMessageBinding.inflate(inflater, parent)
            // With no picture setting at all, the default PictureSetting has a null url, so the
            // image is hidden.
            val pictureSetting = builder.getPictureSetting() ?: PictureSetting()
            if (pictureSetting.url.isNullOrBlank()) {
                binding.imageView.visibility = View.GONE
            } else {
                // Reuses the existing ConstraintLayout params when possible. Otherwise it builds
                // new ones with full width and zero height, so the ratio alone sets the height.
                binding.imageView.layoutParams.apply {
                    val imageParam = (this as? ConstraintLayout.LayoutParams)
                        ?: ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            0
                        )
                    // The ratio is width:height; for example, "295:154" on a 295-pixel-wide image
                    // gives a height of 154 pixels.
                    imageParam.dimensionRatio = pictureSetting.ratio
                    binding.imageView.layoutParams = imageParam
                }
                binding.imageView.setActualScaleType(pictureSetting.scaleType)
                binding.imageView.loadFile(pictureSetting.url, observe = false, callback = pictureSetting.loadingListener)
                binding.imageView.setErrorHolder(
                    pictureSetting.errorPlaceHolder,
                    EnumAsyncImageScaleType.CENTER_CROP
                )
            }
            binding.titleText.bindText(builder.getTitle())
            binding.messageText.bindText(builder.getMessage())
        }
    }

    /**
     * Reuses the icon_title_message view ids, so its layout must declare views with those ids.
     */
    private object IconTitleSubLayout :
        SubLayoutRenderer<Builder.IconTitleBuilder>(R.layout.common_dialog_icon_title_sub_layout) {
        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.IconTitleBuilder) {
            val view = inflater.inflate(layoutRes, parent, true)
            val iconImageView = view.findViewById<ImageView>(ViewIds.icon_title_message_icon)
            iconImageView.setImageResource(builder.getIcon())
            val titleTextView = view.findViewById<RobotoTextView>(ViewIds.icon_title_message_title)
            titleTextView.bindText(builder.getTitle())
        }
    }

    /**
     * Adds one radio button per choice, in list order, to the choice group. It forwards checked
     * changes to the builder's listener, if one is set.
     */
    private object IconTitleMessageSelectorSubLayout :
        SubLayoutRenderer<Builder.SelectorBuilder>(R.layout.common_dialog_icon_title_message_selector_sub_layout) {
        fun render(inflater: LayoutInflater, parent: FrameLayout, builder: Builder.SelectorBuilder) {
            val view = inflater.inflate(layoutRes, parent, true)
            val iconImageView = view.findViewById<ImageView>(ViewIds.icon_title_message_icon)
            iconImageView.setImageResource(builder.getIcon())
            val titleTextView = view.findViewById<RobotoTextView>(ViewIds.icon_title_message_title)
            titleTextView.bindText(builder.getTitle())
            val messageTextView =
                view.findViewById<RobotoTextView>(ViewIds.icon_title_message_message)
            messageTextView.bindText(builder.getMessage())

            val radioContainer = view.findViewById<ScrollView>(ViewIds.choice_group_container)
            // With no choices the scroll container is hidden, leaving only the icon, title and
            // message.
            radioContainer.visibility = if (builder.getChoices().isNotEmpty()) View.VISIBLE else View.GONE

            val radioGroup = view.findViewById<RadioGroup>(ViewIds.choice_group)

            builder.getChoices().forEach { choice ->
                val radioButton = RobotoRadioButton(view.context).apply {
                    text = choice
                    buttonDrawable = resources.getDrawable(R.drawable.radio_button_selector)
                    setTextSize(14f)
                    setTextColor(resources.getColor(R.color.black_65))
                    // Each button needs its own id for the RadioGroup to keep a single selection
                    // and to report checkedId. Generated ids avoid clashes between buttons and
                    // with ids from the layout.
                    id = View.generateViewId()
                    setPadding(DisplayHelper.dpToPx(context, 12), 10, 0, 0)
                }
                radioGroup.addView(
                    radioButton,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // The builder's listener is read at each change, so a null listener makes checks have
            // no effect beyond the group's own selection.
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                builder.getCheckedChangeListener()?.onCheckedChanged(group, checkedId)
            }
        }
    }
}
