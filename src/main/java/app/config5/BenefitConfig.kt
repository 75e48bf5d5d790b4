/*
 * Gson-mapped top-up links: phone credit, data plan and order prefix default to TopupUrls values,
 * while the page URL defaults to empty.
 */
package app.config5

import app.topup.TopupUrls
import com.google.gson.annotations.SerializedName

data class BenefitConfig(
    @SerializedName("phone_credit_url")
    val phoneCreditUrl: String = TopupUrls.phoneCreditUrl,

    @SerializedName("data_plan_url")
    val dataPlanUrl: String = TopupUrls.dataPlanUrl,

    @SerializedName("order_url_prefix")
    val orderUrlPrefix: String = TopupUrls.orderUrl,

    @SerializedName("page_url")
    val pageUrl: String = ""
)
