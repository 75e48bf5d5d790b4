package com.dalveren.sdk.modules.app.firebase

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface FirebaseModule
