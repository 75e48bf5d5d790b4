package com.dalveren.sdk.modules.ui.navigator

/**
 * Handed to the SDK registry's builder; no caller in the build set calls a member of it yet.
 */
interface NavigatorModule
