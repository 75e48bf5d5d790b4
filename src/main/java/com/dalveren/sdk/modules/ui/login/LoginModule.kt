package com.dalveren.sdk.modules.ui.login

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface LoginModule
