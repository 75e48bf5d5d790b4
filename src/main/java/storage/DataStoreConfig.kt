package storage

/**
 * The settings a data store is opened with: the id of its MMKV file.
 */
interface DataStoreConfig {
    fun mmapId(): String
}
