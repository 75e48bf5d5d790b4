/*
 * Lists three tap outcomes a popup can report: none, cancel or settings.
 */
package com.dalveren.addon.permissions.proto

enum class PopupTapAction {
    NONE,
    CANCEL,
    SETTINGS
}
