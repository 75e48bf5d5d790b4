/*
 * Gson-mapped driver settings that gather many scalar values along with the nested FreePickRange,
 * PasswordFormat, BalanceRank list and TrackingConfig. Any key missing from the JSON leaves its
 * field at 0, false or null, so readers must treat those values as unset.
 */
package app.driver.config

import com.google.gson.annotations.SerializedName

class DriverConfig {
    /**
     * Because the element type is Any, Gson yields numbers as Double, objects as maps and arrays
     * as lists.
     */
    @SerializedName("location_update")
    var locationUpdate: List<Any?>? = null

    @SerializedName("orderlist_auto_reload_period")
    var orderlistAutoReloadPeriod: Long = 0

    @SerializedName("free_pick_range_request")
    var freePickRangeRequest: FreePickRange? = null

    @SerializedName("min_interval_send_quick_messages")
    var minIntervalSendQuickMessages: Long = 0

    @SerializedName("is_enabled_map_direction")
    var isEnabledMapDirection = false

    @SerializedName("google_api_key")
    var googleApiKey: String? = null

    @SerializedName("password_formats")
    var passwordFormats: PasswordFormat? = null

    @SerializedName("max_net_money_per_day")
    var maxNetMoneyPerDay = 0.0

    @SerializedName("is_enabled_verify_phone")
    var isEnabledVerifyPhone = false

    @SerializedName("lock_order_detail_back_to_merchant")
    var lockOrderDetailBackToMerchant = false

    @SerializedName("is_enable_exam")
    var isEnableExam = false

    @SerializedName("remind_working_received_push_period_time")
    var remindWorkingReceivedPushPeriodTime: Long = 0

    /**
     * Kept as a raw string; nothing here parses it.
     */
    @SerializedName("switch_login_method_date")
    var switchLoginMethodDate: String? = null

    @SerializedName("quit_work_handle_withdraw_max_day")
    var quitWorkHandleWithdrawMaxDay = 0

    @SerializedName("balance_ranks")
    var balanceRanks: List<BalanceRank>? = null

    @SerializedName("tracking_shipper_push_interval_time")
    var trackingShipperPushIntervalTime: Long = 0

    @SerializedName("shipper_tip_refund_delay_minutes")
    var shipperTipRefundDelayMinutes: Long = 0

    @SerializedName("tracking_config")
    var trackingConfig: TrackingConfig? = null

    @SerializedName("is_report_open_restaurant_enabled")
    var isReportOpenRestaurantEnabled = false

    /**
     * One balance band, compared by rank, fromValue and toValue. For example, rank 1, fromValue 0
     * and toValue 100 hash to (1*31+0)*31+100 = 1061, and it prints with the label FdBalanceRank.
     */
    class BalanceRank {
        @SerializedName("rank")
        var rank = 0

        @SerializedName("from_value")
        var fromValue = 0

        @SerializedName("to_value")
        var toValue = 0

        override fun equals(other: Any?) = this === other || other is BalanceRank &&
                rank == other.rank &&
                fromValue == other.fromValue &&
                toValue == other.toValue

        override fun hashCode(): Int {
            var result = rank
            result = 31 * result + fromValue
            result = 31 * result + toValue
            return result
        }

        override fun toString() = "FdBalanceRank(rank=$rank, fromValue=$fromValue, toValue=$toValue)"
    }

    /**
     * Nested rather than inner, so Gson can build it without an outer DriverConfig. A missing
     * realtime object stays null.
     */
    class TrackingConfig {
        @SerializedName("realtime")
        var realtime: RealtimeConfig? = null

        class RealtimeConfig {
            @SerializedName("call_api_interval")
            var callApiInterval: Long = 0

            @SerializedName("auto_assign_ready_status_interval")
            var autoAssignReadyStatusInterval: Long = 0
        }
    }
}
