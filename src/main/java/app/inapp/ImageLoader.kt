package app.inapp

/**
 * Cancelling is keyed by owner id, not URL, and needs no coroutine.
 */
interface ImageLoader {
    /**
     * Loads an image
     * @param id Image owner ID
     * @param url Image URL
     */
    suspend fun loadImage(id: String, url: String): Boolean

    /**
     * Cancels loading an image
     * @param id Image owner ID
     */
    fun cancelLoading(id: String)
}
