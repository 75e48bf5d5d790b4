/*
 * A manual test screen for the pop-up queue: each button builds a PopRequest (a dialog name plus
 * an info payload) or calls a DialogManager helper, and hands it to a wrapper that shows it.
 * DialogPopWrapper requests carry this activity, while ActivityPopWrapper requests do not. At
 * start-up, init first registers a PopConfig through PopConfigManager and then wires every button.
 * The priority cases fire two PopTestCase calls 1500 ms apart on the main dispatcher. The hub-slot
 * buttons share one HubSlotIncome, built inside init, between a click path and a long-press path.
 */
package com.dalveren.foody.driver.test.popmanager

import android.app.TimePickerDialog
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.renreren.activity.TimeUtils
import app.concurrent.HandlerDispatchers
import app.income.toSummary
import app.income.HubSlotIncome
import com.google.gson.JsonObject
import app.log3.LogManager
import app.popup.PopupController
import app.popup3.PopRequest
import vn.foody.delivery.R
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.push.hub.HubSlotSummaryProcessor
import com.dalveren.foody.driver.popmanager.helper.PopConfigManager
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogInfo
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetItem
import zr.ActivityPopWrapper
import zr.DialogPopWrapper
import com.dalveren.foody.driver.ui.DialogManager
import com.dalveren.foody.push.service.PushSourceType
import dialog.ConfirmDialogInfo
import datepicker.DatePickerInfo
import datepicker.Date as SimpleDate
import income.IncomeFeeDetailInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * A test activity that does all its work in click handlers. It keeps no state of its own beyond
 * the views it finds in init.
 */
class PopManagerTestActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override runs the matching ActivityLifecycleManager begin and end calls
        // on either side of the super call. Any timing between them therefore covers only the
        // framework work.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource cannot be found, the exception is logged and the activity is
        // finished. The return then skips both init and createEnd, so createBegin has no matching
        // end call on that path.
        try {
            setContentView(R.layout.activity_test_pop_manager)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        init()
        ActivityLifecycleManager.createEnd(this)
    }

    public override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }
    public override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }
    public override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }


    fun init() {
        // Registers a PopConfig named "TestDialog" with interval 10 and countOfDay 20 before any
        // button can be pressed. Every request made later on this screen is created after this
        // update has run.
        PopConfigManager.updateConfig(
            arrayListOf(
                PopConfig(
                    popName = "TestDialog",
                    interval = 10L,
                    countOfDay = 20L,
                )
            )
        )
        //显示Pop
        findViewById<Button>(R.id.btn_show_pop_normal)?.apply {
            // Buttons looked up with ?.apply are skipped quietly if the id is absent from the
            // layout.
            setOnClickListener {
                showNormalPop()
            }
        }
        // Here the result of findViewById is used directly, so this button and the others written
        // this way must exist in activity_test_pop_manager. Otherwise setOnClickListener is called
        // on null and throws a NullPointerException.
        findViewById<Button>(R.id.btn_show_pop_normal_icon_title).setOnClickListener {
            showPermissionDialogType2()
        }
        findViewById<Button>(R.id.btn_show_pop_normal_title).setOnClickListener {
            showPermissionDialogIconTitle()
        }
        findViewById<Button>(R.id.btn_show_pop_normal_long_content).setOnClickListener {
            showLongMessageDialog()
        }
        findViewById<Button>(R.id.btn_show_pop_normal_long_btn).setOnClickListener {
            showRemindLaterDialog()
        }

        // the number passed is the dialog type
        findViewById<Button>(R.id.btn_show_spannable_msg_tm).apply {
            setOnClickListener {
                showSpannableMessageDialog(1)
            }
        }
        findViewById<Button>(R.id.btn_show_spannable_msg_itm).apply {
            setOnClickListener {
                showSpannableMessageDialog(2)
            }
        }
        findViewById<Button>(R.id.btn_show_spannable_msg_im).apply {
            setOnClickListener {
                showSpannableMessageDialog(0)
            }
        }
        findViewById<Button>(R.id.btn_show_spannable_msg_m).apply {
            setOnClickListener {
                showSpannableMessageDialog(3)
            }
        }
        findViewById<Button>(R.id.btn_show_spannable_msg_u).apply {
            setOnClickListener {
                showSpannableMessageDialog(4)
            }
        }

        //限频测试动作
        findViewById<Button>(R.id.btn_show_pop_by_default_limit)?.apply {
            setOnClickListener {
                showPermissionDialogSecond()
            }
        }
        findViewById<Button>(R.id.btn_show_pop_by_limit)?.apply {
            setOnClickListener {
                showPermissionDialogAgain()
            }
        }

        findViewById<Button>(R.id.btn_close_low_priority_pop)?.apply {
            setOnClickListener {
                closeLowPriorityPop()
            }
        }

        findViewById<Button>(R.id.btn_low_priority_pop_can_not_show)?.apply {
            setOnClickListener {
                lowPriorityCanNotShow()
            }
        }
        findViewById<Button>(R.id.btn_priority_high_pop)?.apply {
            setOnClickListener {
                testHighPriorityPop()
            }
        }

        findViewById<Button>(R.id.btn_close_same_low_priority_pop)?.apply {
            setOnClickListener {
                closeSameLowPriorityPop()
            }
        }

        findViewById<Button>(R.id.btn_show_unique_pop)?.apply {
            setOnClickListener {
                showUniquePop()
            }
        }

        findViewById<Button>(R.id.btn_show_update_reminder)?.apply {
            setOnClickListener {
                showUpdateReminder(false)
            }
            // The long-press handler asks for the forced variant. It returns true to consume the
            // event, so the plain click listener does not also fire after a long press.
            setOnLongClickListener {
                showUpdateReminder(true)
                return@setOnLongClickListener true
            }
        }

        // The five account buttons all call showAccountNotiExceptionDialog in the same way. Each
        // one pairs a message string resource with the matching LoginConst help URL, so adding a
        // case means adding one more pair.
        findViewById<Button>(R.id.btn_show_long_inactive_noti).setOnClickListener {
            DialogManager.showAccountNotiExceptionDialog(
                this,
                resources.getString(R.string.account_session_expiry),
                LoginConst.helpUrlLoginExpire
            )
        }
        findViewById<Button>(R.id.btn_show_multi_login_noti).setOnClickListener {
            DialogManager.showAccountNotiExceptionDialog(
                this,
                resources.getString(R.string.account_multiple_device_login),
                LoginConst.helpUrlMultipleLogin
            )
        }
        findViewById<Button>(R.id.btn_show_account_ban_noti).setOnClickListener {
            DialogManager.showAccountNotiExceptionDialog(
                this,
                resources.getString(R.string.account_banned),
                LoginConst.helpUrlLoggedInAccountBanned
            )
        }
        findViewById<Button>(R.id.btn_show_account_delete_noti).setOnClickListener {
            DialogManager.showAccountNotiExceptionDialog(
                this,
                resources.getString(R.string.account_deleted),
                LoginConst.helpUrlAccountDeleted
            )
        }
        findViewById<Button>(R.id.btn_show_cred_change_noti).setOnClickListener {
            DialogManager.showAccountNotiExceptionDialog(
                this,
                resources.getString(R.string.account_attribute_change),
                LoginConst.helpUrlCredentialChanged
            )
        }

        //确认弹窗测试用例
        findViewById<Button>(R.id.confirm_dialog_test)?.apply {
            setOnClickListener {
                // This request is built from createConfirmPopInfo, which fills a ConfirmDialogInfo
                // through its setters rather than through named constructor arguments.
                val pop = PopRequest("ConfirmDialog", createConfirmPopInfo())
                ActivityPopWrapper().showPop(pop)
            }
        }

        //测试DatePickerDialog
        findViewById<Button>(R.id.date_picker_dialog_test)?.apply {
            setOnClickListener {
                // The request passes the activity by name. The payload is the bounded range from
                // createHubDateRange.
                val request = PopRequest(
                    "DatePickerDialog",
                    createHubDateRange(),
                    activity = this@PopManagerTestActivity
                )
                DialogPopWrapper().showPop(request)
            }
        }

        //测试TimePickerDialog
        findViewById<Button>(R.id.time_picker_dialog_test)?.apply {
            setOnClickListener {
                // currentTimeMillis is divided by 1000, so TimeUtils.toCalendar receives whole
                // seconds. For example, 5_000_123 ms becomes 5_000 s and the sub-second part is
                // dropped. The picker then opens on the current hour and minute read from that
                // calendar.
                val calendar = TimeUtils.toCalendar(System.currentTimeMillis() / 1000)
                // An anonymous subclass of the platform TimePickerDialog is used here. The final
                // false argument turns off the 24-hour view. A chosen time reaches the
                // OnTimeSetListener and is only logged.
                object : TimePickerDialog(
                    this@PopManagerTestActivity,
                    TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                        LogManager.logDebug("PopManagerTestActivity") { "Select time: $hourOfDay:$minute" }
                    },
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    false
                ) {
                    // cancel() is overridden so that a cancelled dialog (for example, dismissed
                    // with Back) also leaves a log line. super.cancel() is called first so the
                    // normal cancel behaviour still runs.
                    override fun cancel() {
                        super.cancel()
                        LogManager.logDebug("PopManagerTestActivity") { "Selection cancel." }
                    }
                }.show()
            }
        }

        //测试ActionSheetItemDialog
        findViewById<Button>(R.id.btn_show_action_sheet_dialog).apply {
            setOnClickListener {
                // The action sheet lists two items with their icon, title and itemId (1 and 2).
                // The result listener passed as firstHandler receives the popup, a result code and
                // an optional JsonObject.
                val request = PopRequest(
                    "ActionSheetDialog",
                    ActionSheetDialogInfo(
                        arrayListOf(
                            ActionSheetItem(
                                icon = R.drawable.icon_shop,
                                title = Utils.getResString(R.string.chat_call_merchant),
                                itemId = 1
                            ),
                            ActionSheetItem(
                                icon = R.drawable.icon_user,
                                title = Utils.getResString(R.string.chat_call_buyer),
                                itemId = 2
                            )
                        )
                    ),
                    firstHandler = object : PopupController.OnResultListener {
                        override fun onResult(
                            popup: PopupController?,
                            code: Int,
                            data: JsonObject?
                        ) {

                        }
                    }
                )
                ActivityPopWrapper().showPop(request)
            }
        }

        //显示other fee 只有一个字段
        findViewById<Button>(R.id.btn_show_other_fee_single_dialog).apply {
            setOnClickListener {
                // The 1000L literal makes the multiplication Long arithmetic, so alphaFee is
                // 200000 as a Long. The three fee buttons differ only in how many of the alpha,
                // beta and gamma slots they set visible. Any slot not named is left at the
                // IncomeFeeDetailInfo constructor defaults.
                val info = IncomeFeeDetailInfo(alphaVisible = true, alphaFeeTitle = "surcharge", alphaFee = 200 * 1000L)
                showIncomeSummaryFeeDetail(info)
            }
        }

        //显示other fee 两个个字段
        findViewById<Button>(R.id.btn_show_other_fee_double_dialog).apply {
            setOnClickListener {
                val info = IncomeFeeDetailInfo(
                    alphaVisible = true, alphaFeeTitle = "surcharge", alphaFee = 200 * 1000L,
                    betaVisible = true, betaFeeTitle = "tax", betaFee = 300 * 1000L
                )
                showIncomeSummaryFeeDetail(info)
            }
        }

        //显示other fee 三个字段
        findViewById<Button>(R.id.btn_show_other_fee_third_dialog).apply {
            setOnClickListener {
                val info = IncomeFeeDetailInfo(
                    alphaVisible = true, alphaFeeTitle = "surcharge", alphaFee = 200 * 1000L,
                    betaVisible = true, betaFeeTitle = "tax", betaFee = 300 * 1000L,
                    gammaVisible = true, gammaFeeTitle = "sensitive", gammaFee = 400 * 1000L
                )
                showIncomeSummaryFeeDetail(info)
            }
        }

        // Built once in init, so the click and long-click handlers share one instance; uniqueKey()
        // stamps the current time, so each press gets its own key. The amounts are strings, so values far beyond Long range (29 digits) cause no
        // overflow here. 10 * 3600 = 36000 and 12 * 3600 = 43200, hours expressed in seconds.
        val hubSlotIncome = HubSlotIncome(
            "1",
            "areaA",
            "1234567890",
            "1234567890",
            "1234567890",
            20120101,
            10 * 3600,
            12 * 3600,
            "500000000",
            "10000000000000000000000000000",
            "10000000000000000000000000000",
            "30000000000000000000000000000"
        )
        // A click goes through the pop-up queue, with the data converted by toSummary(). A long
        // press skips the queue and goes to HubSlotSummaryProcessor.showNotification instead. Both
        // paths work from the same hubSlotIncome instance and its uniqueKey().
        findViewById<Button>(R.id.btn_show_hub_slot_summary).apply {
            setOnClickListener {
                // popId is the slot's uniqueKey.
                val request = PopRequest(
                    "HubSlotSummary",
                    data = hubSlotIncome.toSummary(),
                    popId = hubSlotIncome.uniqueKey()
                )
                ActivityPopWrapper().showPop(request)
            }

            // The notification path passes the FoodyOnline push source type along with the slot
            // and its key. The handler returns true, so a long press does not also trigger the
            // click handler's pop-up.
            setOnLongClickListener {
                HubSlotSummaryProcessor.showNotification(
                    hubSlotIncome,
                    hubSlotIncome.uniqueKey(),
                    PushSourceType.FoodyOnline.type
                )
                return@setOnLongClickListener true
            }
        }

    }

    /**
     * Builds a ConfirmDialogInfo with the no-argument constructor and then assigns each field. The
     * result uses iconType 2 and dialogType 2, with placeholder title and content.
     */
    fun createConfirmPopInfo(): ConfirmDialogInfo {
        val info = ConfirmDialogInfo()
        info.title = "xxxxxxxxx"
        info.content =
            "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"
        info.iconType = 2
        info.positiveTxt = "确定"
        info.negativeTxt = "取消"
        info.dialogType = 2
        return info
    }

    /**
     * The picker range is bounded by minDate and maxDate, built with datepicker.Date (imported as
     * SimpleDate). Any range put here should keep minDate before maxDate.
     */
    fun createHubDateRange(): DatePickerInfo {
        val info = DatePickerInfo(
            minDate = SimpleDate(2020, 3, 10),
            maxDate = SimpleDate(2020, 12, 24)
        )
        return info
    }

    /**
     * Shows the same dialog name as showPermissionDialogSecond, but with different content and
     * with a secondHandler. That handler is an OnCloseListener that logs when the pop-up closes.
     */
    fun showDialog() {
        val popInfo = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                iconType = 1,
                content = "This is Test Dialog",
                positiveTxt = Utils.getResString(R.string.next),
                negativeTxt = Utils.getResString(R.string.exit),
                dialogType = 0
            ),
            secondHandler = object : PopupController.OnCloseListener {
                override fun onClose(popup: PopupController?) {
                    LogManager.logDebug("PopManagerTestActivity") { "TestDialog dismiss" }
                }
            },
            activity = this
        )
        DialogPopWrapper().showPop(popInfo)
    }

    /**
     * Serves the "default limit" button. It sends a PermissionSecondaryDialog request with no
     * close listener.
     */
    fun showPermissionDialogSecond() {
        val pop = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                iconType = 1,
                content = "This is Test Dialog2",
                positiveTxt = Utils.getResString(R.string.next),
                negativeTxt = Utils.getResString(R.string.exit),
                dialogType = 0
            ),
            activity = this
        )
        DialogPopWrapper().showPop(pop)
    }

    /**
     * The "by limit" button reuses showDialog, so it produces exactly the request built there.
     */
    fun showPermissionDialogAgain() {
        showDialog()
    }

    /**
     * Shows the dialog through DialogManager rather than through a PopRequest, passing two empty
     * lambdas as callbacks.
     */
    fun showNormalPop() {
        DialogManager.showPermissionSecondaryDialog(this, {}, {})
    }

    /**
     * Uses long button labels together with dialogType 1 and no iconType argument.
     */
    fun showRemindLaterDialog() {
        val pop = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                title = "IconTitle",
                content = Utils.getResString(R.string.app_reminder_secondary_msg),
                positiveTxt = "REMIND ME LATER PLEASE",
                negativeTxt = "NO THANK YOU A LOT",
                dialogType = 1
            ),
            activity = this
        )
        DialogPopWrapper().showPop(pop)
    }

    fun showLongMessageDialog() {
        // Nineteen "ha" lines are appended to the reminder string. This makes the content much
        // taller than a normal message.
        val message = Utils.getResString(R.string.app_reminder_secondary_msg) +
                "ha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\nha\n"
        val pop = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                title = "IconTitle",
                content = message,
                positiveTxt = Utils.getResString(R.string.next),
                negativeTxt = Utils.getResString(R.string.exit),
                dialogType = 1
            ),
            activity = this
        )
        DialogPopWrapper().showPop(pop)
    }

    /**
     * This is the only one of the titled permission dialogs that sets both iconType 1 and
     * dialogType 2.
     */
    fun showPermissionDialogType2() {

        val pop = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                title = "IconTitle",
                iconType = 1,
                content = Utils.getResString(R.string.app_reminder_secondary_msg),
                positiveTxt = Utils.getResString(R.string.next),
                negativeTxt = Utils.getResString(R.string.exit),
                dialogType = 2
            ),
            activity = this
        )
        DialogPopWrapper().showPop(pop)
    }

    /**
     * Uses the same title and text as showPermissionDialogType2, but with dialogType 1 and no
     * iconType argument.
     */
    fun showPermissionDialogIconTitle() {

        val pop = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                title = "IconTitle",
                content = Utils.getResString(R.string.app_reminder_secondary_msg),
                positiveTxt = Utils.getResString(R.string.next),
                negativeTxt = Utils.getResString(R.string.exit),
                dialogType = 1
            ),
            activity = this
        )
        DialogPopWrapper().showPop(pop)
    }

    /**
     * highLightContent must appear inside content for any part of the message to be picked out.
     * Here "for" occurs once in "only for test". The five spannable buttons pass 0 to 4 as
     * dialogType and are otherwise identical.
     */
    fun showSpannableMessageDialog(dialogType: Int) {

        val highLightContent = "for"
        val pop = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                title = "IconTitle",
                content = "only for test",
                positiveTxt = Utils.getResString(R.string.next),
                negativeTxt = Utils.getResString(R.string.exit),
                dialogType = dialogType,
                highLightContent = highLightContent
            ),
            activity = this
        )
        DialogPopWrapper().showPop(pop)
    }

    /**
     * 测试高优先级 弹窗是否弹出。
     */
    fun testHighPriorityPop() {
        // Both calls are mid(). The second one runs 1500 ms later on the main dispatcher while the
        // first result may still be showing. The GlobalScope job is not tied to this activity, so
        // the delayed call still runs if the screen has been left.
        PopTestCase.mid()
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            delay(1500)
            PopTestCase.mid()
        }
    }

    /**
     * 关闭低优先级的弹窗
     */
    fun closeLowPriorityPop() {
        // Calls low() first and then mid() after 1500 ms, the reverse of lowPriorityCanNotShow.
        PopTestCase.low()
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            delay(1500)
            PopTestCase.mid()
        }
    }

    /**
     * 关闭低优先级的相同弹窗
     */
    fun closeSameLowPriorityPop() {
        // Calls low() twice, 1500 ms apart, through the same main-dispatcher coroutine.
        PopTestCase.low()
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            delay(1500)
            PopTestCase.low()
        }
    }

    /**
     * Calls mid() first and then low() after 1500 ms.
     */
    fun lowPriorityCanNotShow() {
        PopTestCase.mid()
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            delay(1500)
            PopTestCase.low()
        }
    }

    /**
     * The wrapper is given no activity, unlike the DialogPopWrapper requests.
     */
    fun showIncomeSummaryFeeDetail(feeInfo: IncomeFeeDetailInfo) {
        val request = PopRequest(
            "IncomeSummaryFeeDetailDialog",
            feeInfo
        )
        // The request carries only the dialog name and the fee info, with no handlers or popId.
        ActivityPopWrapper().showPop(request)
    }

    /**
     * Builds the same request as showDialog: the same content, the same close listener and the
     * activity.
     */
    fun showUniquePop() {
        val popInfo = PopRequest(
            "PermissionSecondaryDialog",
            ConfirmDialogInfo(
                iconType = 1,
                content = "This is Test Dialog",
                positiveTxt = Utils.getResString(R.string.next),
                negativeTxt = Utils.getResString(R.string.exit),
                dialogType = 0
            ),
            secondHandler = object : PopupController.OnCloseListener {
                override fun onClose(popup: PopupController?) {
                    LogManager.logDebug("PopManagerTestActivity") { "TestDialog dismiss" }
                }
            },
            activity = this
        )
        // This is the only place that calls showPopIfAbsent instead of showPop.
        DialogPopWrapper().showPopIfAbsent(popInfo)
    }

    /**
     * Calls DialogManager directly with a fixed version string and a two-line message. Only
     * forceUpdate changes, between the click and long-press handlers.
     */
    fun showUpdateReminder(forceUpdate: Boolean) {
        DialogManager.showAppUpdateReminderDialog(
            forceUpdate,
            "1.2.3",
            "test title\ntest message",
            activity = this
        )
    }
}
