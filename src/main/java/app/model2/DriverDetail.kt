/*
 * Combines a user profile with the driver restriction response to answer two things: whether the
 * driver is a hub, and whether a hub whitelist record marks them as whitelisted.
 */
package app.model2

import com.dalveren.foody.driver.user.EnumWhitelistType
import com.dalveren.foody.driver.user.model.UserProfile

/**
 * 包含司机基本信息和司机是否是HUB信息
 *
 */
data class DriverDetail(
  val profile: UserProfile? = null,
  val driverResponse: DriverResponse? = null
) {

  val isHub: Boolean
    get() = profile?.isHub() ?: false

  val isInWhiteList: Boolean
    //判断是否在白名单
    get() {
      // Returns from the getter at the first record whose type matches the hub whitelist type, so
      // later records are ignored; a null value counts as false.
      driverResponse?.driver?.whitelistRecords?.forEach {
        it.type?.apply {
          if (this == EnumWhitelistType.WHITELIST_TYPE_IN_HUB.value) {
            return it.value == true
          }
        }
      }
      return false
    }

  override fun toString(): String {
    return "DriverDetail(isHub=$isHub, isInWhiteList=$isInWhiteList)"
  }
}
