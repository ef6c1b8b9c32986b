package app.productsearch

import androidx.compose.runtime.Composer

import kotlin.Unit

import results.ResultSection
import results.SearchResult
import androidx.compose.runtime.r
import androidx.compose.runtime.w

/**
 * Grid item content that shows the header for [source] with the count from [items].
 */
class IndexedItem(
    val source: SearchResult,
    val items: ResultSection
) : Function3<B.w_2, Composer, Int, Unit> {

    override operator fun invoke(lazyItemScope: B.w_2, composer: Composer, flags: Int) {
        // The header is skipped only when bits 0x51 equal 16 and the composer allows it. Otherwise
        // it shows the current items.count.
        if ((flags and 0x51) != 16 || !composer.r()) {
            val count = items.count
            ResultHeader(source, count, null, composer, 0)
        } else {
            composer.w()
        }
    }
}
