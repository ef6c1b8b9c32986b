/*
 * Helpers used around error handling: choosing a container MIME type from demuxed MP4 tracks,
 * wrapping a string in a LocalizedException, mixing hash codes, and reading a trimmed first regex
 * group. The helpers share no state and do not depend on each other.
 */
package app.errors

import androidx.media3.extractor.mp4.TrackSampleTable
import androidx.media3.common.MimeTypes
import com.valnodor.mobileapp.core.error_handling.LocalizedException
import Jh.f_2

object CommonUtils {
  /**
   * Example: tracks [audio, image/heic] give supportedMimeList true and supportedMimeType
   * image/heif, so audio/mp4 is returned. Image types other than heic and avif leave the earlier
   * choice unchanged.
   */
  fun ArrayList<TrackSampleTable>.resolveMimeType(): String {
    var supportedMimeType: String? = null
    var supportedMimeList = false
    // The first track passing MimeTypes.isVideo returns video/mp4 at once; later heic/avif tracks overwrite
    // earlier ones.
    loop@ for (track in this) {
      val demuxedTrackFormat = track.track.format
      var mimeType = demuxedTrackFormat.sampleMimeType
      if (MimeTypes.isVideo(mimeType)) {
        return "video/mp4"
      }
      if (MimeTypes.isAudio(mimeType)) {
        supportedMimeList = true
        continue
      }
      if (!MimeTypes.isImage(mimeType)) {
        continue
      }
      when (mimeType) {
        "image/heic" -> { supportedMimeType = "image/heif" }
        "image/avif" -> { supportedMimeType = "image/avif" }
        else -> continue@loop
      }

    }
    // Any track passing MimeTypes.isAudio outranks the image types; with neither, application/mp4 is returned.
    return if (supportedMimeList) "audio/mp4" else supportedMimeType ?: "application/mp4"
  }

  fun String.toLocalizedException(): LocalizedException {
    return LocalizedException(f_2.a(this))
  }

  /**
   * A null receiver hashes as 0 before mixing, so null and any value whose hashCode is 0 give the
   * same result.
   */
  fun Any?.hashValue(): Int {
    return mixHash(this?.hashCode() ?: 0)
  }

  /**
   * Multiplies, rotates left 15 bits and multiplies again. Int multiplication wraps on overflow,
   * so every input gives an Int without throwing.
   */
  fun mixHash(it: Int): Int {
    return (java.lang.Integer.rotateLeft(it * -862048943, 15) * 461845907)
  }

  /**
   * Returns null for a null match, a group 1 that did not take part, or a capture that is blank
   * after trimming.
   */
  fun MatchResult?.getFirstGroupValue(): String? {
    return this?.groups?.get(1)?.value?.trim()?.takeIf {
      it.isNotEmpty()
    }
  }
}
