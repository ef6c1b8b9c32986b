package app.norneza.category

import spanhelpers.ItemKeyFormatter
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Returns the item span that ItemKeyFormatter.spanOf computes for this scope.
 */
public object ItemKeyLambda : Function1<LazyGridItemSpanScope, GridItemSpan> {
    public override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(ItemKeyFormatter.spanOf(scope, "\$this\$item"))
    }
}
