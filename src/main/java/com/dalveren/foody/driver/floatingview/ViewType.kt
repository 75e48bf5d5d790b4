/*
 * Kinds of floating view, including an unknown kind and simple notifications.
 */
package com.dalveren.foody.driver.floatingview

enum class ViewType {
    VIEW_TYPE_UNKNOWN,

    VIEW_TYPE_IM_MSG_NOTIFY, //im 消息通知

    VIEW_TYPE_V5_IM_MSG_NOTIFY,

    VIEW_TYPE_SIMPLE_NOTIFY,
}
