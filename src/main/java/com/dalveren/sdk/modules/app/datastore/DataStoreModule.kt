package com.dalveren.sdk.modules.app.datastore

/**
 * Handed to the SDK registry's builder; nothing calls a member of it.
 */
interface DataStoreModule
