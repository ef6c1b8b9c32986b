/*
 * Keys a file by its path, adding the modification time when includeLastModified is set.
 */
package app.imagecache

import imagerequest.ImageOptions
import java.io.File

class FileCacheKeyer(private val includeLastModified: Boolean) : CacheKeyer<File> {
    override fun key(data: File, options: ImageOptions): String {
        // For example, "/a.png:1000"; after the file is edited, its key changes.
        return if (includeLastModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
