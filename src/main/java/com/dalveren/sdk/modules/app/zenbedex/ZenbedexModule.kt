package com.dalveren.sdk.modules.app.zenbedex

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface ZenbedexModule
