/*
 * Builds the top-up web page URLs on the configured domain and maps their categoryId values back
 * to order categories. The URLs are built once, on first access, from
 * GlobalConfig.instance.DOMAIN.
 */
package app.topup

import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import com.dalveren.foody.driver.global.GlobalConfig

object TopupUrls {
    val phoneCreditUrl =
        "https://${GlobalConfig.instance.DOMAIN}/produk-digital/m/micro/topup/pdp?categoryId=10102&t=1"
    val dataPlanUrl =
        "https://${GlobalConfig.instance.DOMAIN}/produk-digital/m/micro/topup/pdp?categoryId=10101&t=1"

    val orderUrl =
        "https://${GlobalConfig.instance.DOMAIN}/produk-digital/m/micro/order/"

    /**
     * Reverses the categoryId in the URLs above: 10102 maps to PHONE_CREDIT and 10101 to
     * DATA_PLAN. Null or any other id maps to null.
     */
    fun toOrderCategory(categoryId: Int?): EnumOrderCategory? {
        return when (categoryId) {
            10102 -> EnumOrderCategory.PHONE_CREDIT
            10101 -> EnumOrderCategory.DATA_PLAN
            else -> null
        }
    }
}
