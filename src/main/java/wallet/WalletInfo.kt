/*
 * Gson model of a wallet status reply. It holds three integer status codes, several amounts as
 * NameValue entries, and a latest deposit time kept as a raw string. Every parameter has a
 * default, so Kotlin also gives the class a no-argument constructor. Absent keys can then stay 0
 * or null.
 */
package wallet

import com.google.gson.annotations.SerializedName

/**
 * Each amount is nullable, so readers must check for null before using value.
 */
data class WalletInfo(
    /**
     * 充值状态
     */
    @SerializedName("pre_topup_status")
    val preTopUpStatus: Int = 0,
    /**
     * 提款状态
     */
    @SerializedName("pre_withdraw_status")
    val preWithdrawStatus: Int = 0,

    /**
     * 充值押金状态
     */
    @SerializedName("pre_topup_deposit_status")
    val preTopUpDepositStatus: Int = 0,

    /**
     * 最大可提现金额
     */
    @SerializedName("max_withdraw")
    val maxWithdraw: NameValue? = null,

    /**
     * 当前总余额
     */
    @SerializedName("current_balance")
    val currentBalance: NameValue? = null,

    /**
     * 充值押金
     */
    @SerializedName("deposit_amount")
    val depositAmount: NameValue? = null,

    /**
     * 最小充值押金
     */
    @SerializedName("min_topup_deposit")
    val minTopupDeposit: NameValue? = null,

    /**
     * 处理中的金额
     */
    @SerializedName("processing_amount")
    val processingAmount: NameValue? = null,

    /**
     * 最后一次充值押金的时间
     */
    @SerializedName("latest_deposit_time")
    val latestDepositTime: String? = null,

    ) {
    /**
     * Uses the WalletInfoReply label and prints minTopupDeposit as minDepositAmount, so log text
     * differs from the property names.
     */
    override fun toString(): String {
        return "WalletInfoReply(preTopUpStatus=$preTopUpStatus, preWithdrawStatus=$preWithdrawStatus, " +
            "preTopUpDepositStatus=$preTopUpDepositStatus, maxWithdraw=$maxWithdraw, " +
            "currentBalance=$currentBalance, depositAmount=$depositAmount, " +
            "minDepositAmount=$minTopupDeposit, processingAmount=$processingAmount, " +
            "latestDepositTime=$latestDepositTime)"
    }
}
