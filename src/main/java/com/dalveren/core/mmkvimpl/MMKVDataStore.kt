package com.dalveren.core.mmkvimpl

import com.tencent.mmkv.MMKV
import storage.DataStoreConfig

class MMKVDataStore(config: DataStoreConfig?) {

    /**
     * Any non-null config makes first access throw; only the default instance opens.
     */
    private val mmkv by lazy {
        if (config != null) {
            // opening with a custom config is not supported
            config.mmapId()
            throw NullPointerException()
        }
        MMKV.defaultMMKV()
    }
}
