package app.ui.utils

/**
 * Link helpers, written from their callers (BannerResponseMapper, SearchResultMapper): a link from
 * the server is used without the blanks around it, and a blank one counts as none.
 */
object UrlUtils {
    fun normalize(url: String): String = url.trim()

    /** A shared link's tail: the tracking query, then the value it closes with (a page's slug). */
    fun appendQuery(value: String, query: String): String = query + value
}

fun String.checkUrl(): String? = trim().ifEmpty { null }
