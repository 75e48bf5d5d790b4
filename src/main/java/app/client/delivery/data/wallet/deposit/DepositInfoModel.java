package app.client.delivery.data.wallet.deposit;

import com.google.gson.annotations.SerializedName;

/** The deposit info the server gives before a payment: whether the driver has a linked card. */
public class DepositInfoModel {

    @SerializedName("card_linked")
    public boolean cardLinked;
}
