package app.catalog

import app.content.news.NewsItemMapper

/** Maps a list index to null, or in mode 1 to the mapper's result for the item at that index. */
class IndexedItemCallback(private val holder: Any, private val values: List<*>, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (mode) {
        // Modes 0 and 2 only check that the index is in range and always return null.
        0 -> {
            val page = (value as Number).toInt()
            values[page]
            null
        }
        1 -> {
            // A non-integral number is truncated before it is used as an index.
            val page = (value as Number).toInt()
            val item = values[page]
            (holder as NewsItemMapper).invoke(item)
        }
        else -> {
            val page = (value as Number).toInt()
            values[page]
            null
        }
    }
}
