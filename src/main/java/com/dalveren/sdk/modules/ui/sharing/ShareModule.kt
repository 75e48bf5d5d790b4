package com.dalveren.sdk.modules.ui.sharing

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface ShareModule
