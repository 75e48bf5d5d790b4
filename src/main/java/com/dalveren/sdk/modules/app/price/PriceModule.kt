package com.dalveren.sdk.modules.app.price

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface PriceModule
