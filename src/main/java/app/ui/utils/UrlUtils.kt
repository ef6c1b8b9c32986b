package app.ui.utils

/**
 * Link helpers, written from their callers (BannerResponseMapper): a link from the server is used
 * without the blanks around it.
 */
object UrlUtils {
    fun normalize(url: String): String = url.trim()
}
