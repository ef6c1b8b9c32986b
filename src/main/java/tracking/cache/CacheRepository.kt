/*
 * Contract for storing, deleting and loading all cached requests.
 */
package tracking.cache

import app.network.request.CachedRequest

interface CacheRepository {

  suspend fun remove(request: CachedRequest)

  suspend fun put(value: CachedRequest)

  fun getAll(): List<CachedRequest>

}
