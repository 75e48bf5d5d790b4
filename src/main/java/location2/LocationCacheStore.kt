/*
 * Contract for recording or dropping cached location timing per profile string.
 */
package location2

interface LocationCacheStore {

  fun save(locationProfile: String, timeMs: Long, validDurationMs: Long, intervalMs: Long)

  fun remove(locationProfile: String)
}
