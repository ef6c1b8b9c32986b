/*
 * Adapts DiskLruCache to the DiskCache interface: each key is hashed before lookup, and editors
 * and snapshots are wrapped so that committing an editor yields a snapshot and a snapshot can open
 * an editor on its entry.
 */
package diskcache

import okio.ByteString.Companion.encodeUtf8
import okio.Path
import kotlinx.coroutines.CoroutineDispatcher
import okio.FileSystem

class DiskCacheImpl(
  maxSize: Long,
  dispatcher: CoroutineDispatcher,
  override val fileSystem: FileSystem,
  path: Path,
) : DiskCache {
  private val cache = DiskLruCache(maxSize, dispatcher, fileSystem, path)

  internal class EditorHandle(val editor: DiskLruCache.Editor) : DiskCache.Editor {
    override val source: Path
      get() = editor.file(0)

    // Returns null when commitAndGet yields no snapshot.
    fun commitAndOpenSnapshot(): DiskCache.Snapshot? {
      val _editor = editor
      return _editor.commitAndGet()?.let { SnapshotHandle(it) }
    }
  }

  internal class SnapshotHandle(val snapshot: DiskLruCache.CacheSnapshot) : DiskCache.Snapshot {
    override val firstSource: Path
      get() = snapshot.file(0)

    override val secondSource: Path
      get() = snapshot.file(1)

    /**
     * Null when the wrapped snapshot cannot be edited.
     */
    override fun openEditor(): DiskCache.Editor? {
      val _snapshot = snapshot
      return _snapshot.edit()?.let { EditorHandle(it) }
    }

    override fun close() {
      snapshot.close()
    }
  }

  // Entries are stored under the SHA-256 hex digest of the key.
  override fun edit(key: String): DiskCache.Editor? = cache.edit(key.encodeUtf8().sha256().hex())?.let {
    EditorHandle(it)
  }

  /**
   * Hashes the key the same way as edit, so both reach the same entry; a miss yields null.
   */
  override fun openSnapshot(key: String): DiskCache.Snapshot? = cache.get(key.encodeUtf8().sha256().hex())?.let {
    SnapshotHandle(it)
  }
}
