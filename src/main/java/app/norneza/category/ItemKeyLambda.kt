package app.norneza.category

import helpers.ItemKeyFormatter
import lazygrid.GridItemSpan
import lazygrid.LazyGridItemSpanScope

/**
 * Returns the item span that ItemKeyFormatter.lineSpan computes for this scope.
 */
public object ItemKeyLambda : Function1<LazyGridItemSpanScope, GridItemSpan> {
    public override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(ItemKeyFormatter.lineSpan(scope, "\$this\$item"))
    }
}
