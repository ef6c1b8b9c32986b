package H4

import android.content.Context
import coil.ImageLoader
import coil.imageLoader

/** Coil's Coil object under its minified name: a is the singleton image loader. */
object a_2 {
    @JvmStatic
    fun a(context: Context): ImageLoader = context.imageLoader
}
