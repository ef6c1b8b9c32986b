/*
 * Implements a factory, a cancel handle and a segment index over one `target`, casting it to
 * whatever type each method needs. `create()` wraps the provided `ValueSource` in a `ValueWrapper`
 * when `kind` is 1, and otherwise returns `target` as a `Context`. The segment methods return
 * fixed answers: zero positions, counts of one, always seekable.
 */
package app.internal

import android.content.Context
import android.os.RemoteException
import inject.InstanceFactory
import inject.InstanceProvider
import manifest.ManifestSegment
import media.SegmentIndex
import remote.RemoteCancelToken
import task.CancelHandle
import values.ValueSource
import values.ValueWrapper

// Shared implementation whose behaviour for create() depends on [kind].
class DelegatingHolder(
    val kind: Int,
    val target: Any,
) : InstanceFactory, CancelHandle, SegmentIndex {

    override fun create(): Any {
        when (kind) {
            1 -> return ValueWrapper(
                (target as InstanceProvider).provide() as ValueSource
            )
        }
        // Any `kind` other than 1 reaches this line, so `target` must be a `Context` or a
        // `ClassCastException` is thrown.
        return target as Context
    }

    override fun getStartPosition(positionUs: Long): Long {
        return 0
    }

    override fun release() {
        // Only `RemoteException` is swallowed; a `ClassCastException` from a non-token `target`
        // still escapes.
        try {
            (target as RemoteCancelToken).cancel()
        } catch (_: RemoteException) {
        }
    }

    override fun getDurationUs(timeUs: Long, nowUs: Long): Long {
        return 0L
    }

    override fun getUnsetTimeUs(timeUs: Long, nowUs: Long): Long {
        return -9223372036854775807L
    }

    /**
     * The index is ignored, so every index yields the same `target`.
     */
    override fun getManifestSegment(index: Long): ManifestSegment {
        return target as ManifestSegment
    }

    override fun getRelativeOffset(timeUs: Long, nowUs: Long): Long {
        return 0L
    }

    override fun isSeekable(): Boolean {
        return true
    }

    override fun getFirstTimeUs(): Long {
        return 0L
    }

    override fun getWindowCount(timeUs: Long): Long {
        return 1L
    }

    override fun getDefaultCount(timeUs: Long, nowUs: Long): Long {
        return 1L
    }

    override fun selectTimestamp(timeUs: Long, defaultUs: Long): Long {
        return defaultUs
    }
}
