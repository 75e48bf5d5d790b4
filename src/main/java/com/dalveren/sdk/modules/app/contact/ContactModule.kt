package com.dalveren.sdk.modules.app.contact

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface ContactModule
