package app.catalog.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Stateless, so this single instance serves every item.
 */
object ItemKeyFunction : Function1<LazyGridItemSpanScope, GridItemSpan> {
	override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan {
		// The item spans the whole line of the grid
		return GridItemSpan(p1.maxLineSpan)
	}
}
