/*
 * Stores failed requests as JSON files under a failed_requests subdirectory and deletes them
 * again; put and remove derive the same file name from the request's hash code, so remove only
 * finds the file if hashCode returns the same value as it did at put time.
 */
package cache.repository

import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import model.FailedRequest

class CacheRepositoryImpl(cacheDirectory: File) {
    val gson = Gson()
    val failedRequestsDir: File = File(cacheDirectory, "failed_requests")

    /**
     * Writing again for a request with the same hash code replaces the earlier file, because
     * FileWriter opens without append.
     */
    suspend fun put(request: FailedRequest) {
        try {
            failedRequestsDir.mkdirs()
            val json = gson.toJson(request)
            // Each request is stored in its own file, named after its hash code
            val fileName = "${request.hashCode()}.json"

            withContext(Dispatchers.IO) {
                val file = File(failedRequestsDir.absolutePath, fileName)
                val fileWriter = FileWriter(file)
                val writer = BufferedWriter(fileWriter)
                // use closes the BufferedWriter, which flushes and closes the FileWriter, even if
                // write throws.
                writer.use { it.write(json) }
            }

        } catch (ioException: IOException) {
            // The exception is logged and swallowed, so callers of put never see a failed write.
            Logger.log(1, "Unable to cache failed request", ioException)
        }
    }

    suspend fun remove(request: FailedRequest) {
        try {
            val fileName = "${request.hashCode()}.json"

            withContext(Dispatchers.IO) {
                val file = File(failedRequestsDir.absolutePath, fileName)
                // delete reports failure through its Boolean result, which is ignored here.
                file.delete()
            }
        } catch (ioException: IOException) {
            Logger.error("Unable to remove failed request", ioException)
        }
    }
}
