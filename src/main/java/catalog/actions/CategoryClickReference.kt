package catalog.actions

import app.detail.ui.ProductsActions
import app.news2.RichContentId

/**
 * A bound click reference for a rich-content link: kind 1 opens it through
 * [ProductsActions.openRichContent].
 */
class CategoryClickReference(private val kind: Int, private val receiver: Any) : (RichContentId) -> Unit {
    override fun invoke(id: RichContentId) {
        when (kind) {
            1 -> (receiver as ProductsActions).openRichContent(id)
        }
    }
}
