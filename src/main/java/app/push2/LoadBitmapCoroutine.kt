/*
 * Runs a Coil image request on the notifier's context and passes on the result: a BitmapDrawable's
 * bitmap goes to onLoaded, and every other outcome goes to onFailed.
 */
package app.push2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.ui.utils.logError
import logging.LogTags
import logging.PUSH
import coil.request.ErrorResult
import coil.request.SuccessResult

/** Loads the image at [url] as a software bitmap and reports the outcome through the callbacks. */
internal suspend fun loadBitmap(
    notifier: PushNotifier,
    url: String?,
    onLoaded: (Bitmap) -> Unit,
    onFailed: () -> Unit,
) {
    val context = notifier.context
    val request = R4.g_2.a_2(context).also {
        it.data(url)
        it.allowHardware(false)
    }.build()
    val imageLoader = H4.a_2.a(context)
    val response = imageLoader.execute(request)
    val result = (response as? SuccessResult)?.drawable
    // This is null when the response is an error or the drawable is not a BitmapDrawable, and both
    // cases fall through to onFailed.
    val bitmap = (result as? BitmapDrawable)?.bitmap
    if (bitmap != null) {
        onLoaded(bitmap)
    } else {
        (response as? ErrorResult)
            ?.throwable
            ?.let { it as? Exception }
            ?.let { logError(LogTags.PUSH, it) }
        onFailed()
    }
}
