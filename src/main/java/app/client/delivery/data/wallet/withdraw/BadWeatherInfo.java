package app.client.delivery.data.wallet.withdraw;

import com.google.gson.annotations.SerializedName;

import app.delivery.core.utils.format.DateUtil;

/** The most a driver may withdraw now, as the withdraw screen warns of it. */
public class BadWeatherInfo {

    @SerializedName("max_withdraw")
    public double maxWithdraw;

    public String getMaxWithdrawText() {
        return DateUtil.formatAmount(maxWithdraw);
    }
}
