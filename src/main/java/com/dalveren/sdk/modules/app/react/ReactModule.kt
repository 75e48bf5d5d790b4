package com.dalveren.sdk.modules.app.react

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface ReactModule
