/*
 * Forwards to a delegate sink but reports any IOException from write, flush or close to onError
 * instead of throwing it.
 */
package diskcache

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class FaultHidingSink(
  delegate: Sink,
  private val onError: (IOException) -> Unit,
) : ForwardingSink(delegate) {
  /**
   * Only write consults this; flush and close still reach the delegate after a failure.
   */
  private var failed = false

  override fun write(source: Buffer, byteCount: Long) {
    if (failed) {
      // Skipping drains the caller's buffer as a real write would.
      source.skip(byteCount)
      return
    }
    try {
      super.write(source, byteCount)
    } catch (e: IOException) {
      failed = true
      onError(e)
    }
  }

  override fun flush() {
    try {
      super.flush()
    } catch (e: IOException) {
      failed = true
      onError(e)
    }
  }

  override fun close() {
    try {
      super.close()
    } catch (e: IOException) {
      failed = true
      onError(e)
    }
  }
}
