/*
 * Supplies drawables for images in HTML shown in a TextView. Each source is either decoded from
 * the base64 payload after "base64," or passed unchanged to Coil, which loads it asynchronously
 * while an empty ImageDrawable placeholder is returned at once. On success, ImageLoadListener puts
 * the loaded drawable inside that placeholder and sizes both to the fixed width while keeping the
 * aspect ratio. It then reassigns the TextView text so the text lays out again at the real size.
 */
package app.ui.utils

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class Base64ImageGetter(
    val textView: TextView,
    private val width: Int
) : Html.ImageGetter {

    private val imageLoader = textView.context.imageLoader

    @OptIn(ExperimentalEncodingApi::class)
    override fun getDrawable(source: String): Drawable {
        val imgData: Any = if (source.contains("base64,")) {
            Base64.decode(source.substringAfter("base64,", source))
        } else {
            source
        }
        val imageDrawable = ImageDrawable(width)
        imageLoader.enqueue(
            ImageRequest.Builder(textView.context).apply {
                data(imgData)
                target(ImageLoadListener(imageDrawable, this@Base64ImageGetter))
            }.build()
        )
        return imageDrawable
    }

    class ImageDrawable(val width: Int) : BitmapDrawable() {
        var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            // Draws nothing until onSuccess sets drawable.
            drawable?.draw(canvas)
        }
    }

    class ImageLoadListener(
        private val imageDrawable: ImageDrawable,
        private val getter: Base64ImageGetter
    ) :
        Target {
        override fun onStart(drawable: Drawable?) {}
        override fun onSuccess(drawable: Drawable) {
            imageDrawable.drawable = drawable
            // Example: an 800x600 image with width 400 gives aspectRatio 2.0 and height 300, so
            // the placeholder becomes 400 by 400, which is 100 taller than the image.
            val aspectRatio = drawable.intrinsicWidth / imageDrawable.width.toFloat()
            val referenceHeight =
                (drawable.intrinsicHeight / aspectRatio).toInt()
            drawable.setBounds(0, 0, imageDrawable.width, referenceHeight)
            imageDrawable.setBounds(0, 0, imageDrawable.width, referenceHeight + 100)
            getter.textView.text = getter.textView.text
        }

        override fun onError(drawable: Drawable?) {}
    }
}
