package app.ui.utils

/**
 * Link helpers, written from their callers (BannerResponseMapper, SearchResultMapper): a link from
 * the server is used without the blanks around it, and a blank one counts as none.
 */
object UrlUtils {
    fun normalize(url: String): String = url.trim()
}

fun String.checkUrl(): String? = trim().ifEmpty { null }
