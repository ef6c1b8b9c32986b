package app.inapp

import models.SizeInfo

/**
 * Entries are keyed by owner id and URL together, and the getter returns a non-null SizeInfo.
 */
interface SizeCache {
    /**
     * Gets size for an id and URL
     * @param id Owner ID
     * @param url Image URL
     */
    fun getSizeByIdAndUrl(id: String, url: String): SizeInfo

    /**
     * Adds a size for an id and URL
     * @param id Owner ID
     * @param url Image URL
     * @param width Image width
     * @param height Image height
     */
    fun addSize(id: String, url: String, width: Int, height: Int)
}
