/*
 * Pairs an event id, timestamp and type with an optional ContentCaptureSessionCompat value.
 */
package contentcapture

import compat.ContentCaptureSessionCompat

data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: ContentCaptureEventType,
    val structureCompat: ContentCaptureSessionCompat?
)
