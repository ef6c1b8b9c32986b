/*
 * Behaviour is chosen by kind, with payload and source cast to what that branch needs; a
 * mismatched argument throws ClassCastException. Kind 0 forwards a category checkbox change, kind
 * 2 fills a lazy list, and every other kind reads a list element and returns null.
 */
package app.catalog

import catalog2.CategoryCode
import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.functions.Function1

class FilterLambdaDispatch(
    private val payload: Any,
    private val kind: Int,
    private val source: Any,
) : Function1<Any, Any?> {
    override fun invoke(p: Any): Any? {
        when (kind) {
            0 -> {
                val isChecked = p as Boolean
                val code = (source as FilterCategory).code
                // The handler gets the category code wrapped in a CategoryCode, together with the
                // new checked state.
                val q = CategoryCode(code)
                (payload as FilterActionHandler).invoke(q, isChecked)
                return Unit
            }
            1 -> {
                // An index outside the source list throws here.
                val index = (p as Number).toInt()
                (source as List<*>).get(index)
                payload as FilterPredicate
                return null
            }
            2 -> {
                val lazyListScope = p as LazyListScope
                val list = payload as List<*>
                val size = list.size
                // One lazy item per payload element; content type and item content are both built
                // from the same list.
                val item = ItemTypeAdapter(ContentTypeLambda.INSTANCE, 2, list)
                val itemContent = ItemContentLambda(list, source as NullReturningLambda)
                lazyListScope.items(size, null, item, Z.b_2(-632812321, itemContent, true))
                return Unit
            }
            else -> {
                val index = (p as Number).toInt()
                (source as List<*>).get(index)
                payload as NullResultProvider
                return null
            }
        }
    }
}
