package com.dalveren.sdk.modules.ui.dialog

/**
 * Handed to the SDK registry's builder; no caller in the build set calls a member of it yet.
 */
interface DialogModule
