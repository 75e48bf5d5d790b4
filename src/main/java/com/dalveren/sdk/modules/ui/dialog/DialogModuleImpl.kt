package com.dalveren.sdk.modules.ui.dialog

/**
 * The dialog module the live chat SDK registers (LiveChatSdk's registry); DialogModule declares
 * no member that the app calls.
 */
class DialogModuleImpl : DialogModule
