/*
 * Names three setting sections. Unlike SettingItem, its constants carry no id.
 */
package com.dalveren.foody.driver.setting.model

enum class SettingSection {
  ACCOUNT,
  SETTING,
  SUPPORT
}
