/*
 * Stores cached requests as JSON files under a fixed subdirectory of the given cache directory,
 * one file per request named by its hash code. put and remove switch to the IO dispatcher and log
 * IOExceptions rather than throwing them, and getAll returns an empty list on any failure.
 */
package tracking.cache

import android.util.Log
import app.network.request.CachedRequest
import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CacheRepositoryImpl constructor(cacheDirectory: File) :
  CacheRepository {

  private val gson: Gson = Gson()

  private val directory = File(cacheDirectory, FAILED_REQUESTS_CACHE_NAME)

  override suspend fun remove(request: CachedRequest) {
    try {
      // The name must match the one put built, so removal only finds the file if an equal request
      // has the same hashCode.
      val name = "${request.hashCode()}.json"
      withContext(Dispatchers.IO) {
        File(directory.absolutePath, name).delete()
      }
    } catch (exception: IOException) {
      Log.e(TAG, "[ERROR] Unable to remove failed request", exception)
    }
  }

  override suspend fun put(value: CachedRequest) {
    try {
      directory.mkdirs()
      val domain = gson.toJson(value)
      // Requests with equal hash codes map to the same file, so a later put overwrites the earlier
      // one.
      val name = "${value.hashCode()}.json"
      withContext(Dispatchers.IO) {
        BufferedWriter(FileWriter(File(directory.absolutePath, name))).use { writer ->
          writer.write(domain)
        }
      }
    } catch (exception: IOException) {
      Log.e(TAG, "[ERROR] Unable to cache failed request", exception)
    }
  }

  // Reads every cached request and then clears the cache directory
  override fun getAll(): List<CachedRequest> = runCatching {
    val files = directory.listFiles()
    // A null listing, as when the directory is absent, gives an empty list; files that fail to
    // parse are skipped yet still deleted below.
    val requests = files?.mapNotNull { file ->
      val entity = runCatching {
        gson.fromJson(file.readText(), CachedRequest::class.java)
      }
        .onFailure { throwable ->
          Log.e(TAG, "[ERROR] Unable to parse cache", throwable)
        }
        .getOrNull()
      entity
    } ?: emptyList()
    try {
      directory.deleteRecursively()
    } catch (exception: Exception) {
      Log.e("${TAG}CacheUtil", "[ERROR] Unable to delete cache files", exception)
    }
    requests
  }
    .onFailure { throwable ->
      Log.e("${TAG}CacheUtil", "[ERROR] Unable to retrieve cache files", throwable)
    }
    .getOrDefault(emptyList())

  private companion object {
    private const val TAG = "TechTracker"
    private const val FAILED_REQUESTS_CACHE_NAME = "failed_requests"
  }

}
