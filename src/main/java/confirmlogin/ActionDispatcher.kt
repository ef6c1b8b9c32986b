/*
 * Turns one of four stored actions into a no-argument callback: the kind code picks which casts
 * and call run on the target, and the stored argument supplies the data. Each instance must be
 * built with a target and argument that match its kind, or invoking it fails with an exception.
 */
package confirmlogin

import androidx.compose.runtime.MutableState
import app.categoryinfo.ProductClickAdapter
import catalog2.BrandProduct
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import prompt.PromptAction

class ActionDispatcher(
    private val target: Any,
    private val kind: Int,
    private val argument: Any?,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val keyword = argument as String
                (target as ConfirmLoginViewModel).onTextChanged(keyword)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val state = argument as MutableState<Boolean>
                // The flag is written before the action runs, so the action already sees it as
                // true.
                state.value = true
                (target as PromptAction).invoke()
            }
            2 -> {
                val product = argument as BrandProduct
                val offerId = OfferId(product.offerId)
                val productId = ProductId(product.productId)
                (target as ProductClickAdapter).onProductClick(offerId, productId, null, null, null)
            }
            else -> {
                val category = argument as ToolbarCategory
                val code = ToolbarCategoryCode(category.code)
                @Suppress("UNCHECKED_CAST")
                val onSelect = target as (ToolbarCategoryCode) -> Unit
                onSelect.invoke(code)
            }
        }
    }
}
