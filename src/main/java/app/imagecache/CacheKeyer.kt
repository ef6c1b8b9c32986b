package app.imagecache

import imagerequest.ImageOptions

/**
 * Computes the cache key for the given [data]; the [options] may be used to compute
 * an alternate key.
 */
interface CacheKeyer<T> {
    /**
     * Equal keys share one cache entry, so key anything that alters the result.
     */
    fun key(data: T, options: ImageOptions): String
}
