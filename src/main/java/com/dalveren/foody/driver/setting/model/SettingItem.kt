/*
 * Gives each setting entry a fixed integer id, grouped into the 0s, 100s and 200s.
 */
package com.dalveren.foody.driver.setting.model

enum class SettingItem(val id: Int) {
  PROFILE(0),
  ACCOUNT(1),

  AUTO_ACCEPT_ORDER_SETTING(100),
  NAVIGATION(101),
  NOTIFICATION(102),
  SYSTEM(103),
  LANGUAGE(104),
  FONT_SETTING(105),
  UPDATE_LOCATION(108),

  FEEDBACK(200),
  ABOUT(201),
  TERM_OF_SERVICE(202),
  GENERAL_INFORMATION(203)
}
