package products.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Lets the item span the whole row.
internal object CategoryNameKey : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan covers every column, so nothing sits beside this item.
        return GridItemSpan(scope.maxLineSpan)
    }
}
