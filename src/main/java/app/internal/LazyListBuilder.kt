/*
 * A function object with two behaviours picked by kind, with its four generic slots read as
 * different types in each branch. Kind 0 is a disposable effect: when the text field has focus, it
 * opens an input session with the given value and IME options and stores that session on the field
 * state. Any other kind fills a lazy list with a brand header, then one item per block across all
 * landing items, then a trailing loading row while the next page loads.
 */
package app.internal

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import app.brand2.NorneZaLandingData
import app.collections3.FetchState
import app.ui.utils.PagedState
import app.webpage.BrandDetailsComponent
import app.webpage.BrandHeaderItem
import app.webpage.CategoryItem
import app.webpage.LoadingNextPageItem
import kotlin.jvm.internal.Ref

class LazyListBuilder(
    val state: Any?,
    val holder: Any?,
    val scope: Any?,
    val valueState: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> run {
                p1 as DisposableEffectScope
                val e = state as TextFieldState

                if (e.hasFocus) {
                    // The ref is handed to the callback before the session exists and is filled
                    // right after startInput, so the callback can reach its own session.
                    val ref = Ref.ObjectRef<TextInputSession>()
                    val callback = EditCommandCallback(e.processor, e.onValueChange, ref, 0)
                    val service = holder as TextInputService

                    val session = service.startInput(
                        scope as TextFieldValue,
                        valueState as ImeOptions,
                        callback,
                        e.onImeActionPerformed
                    )
                    ref.element = session
                    e.inputSession = session
                }

                // Disposal does nothing, so leaving the effect does not stop the session here.
                NoOpDisposable()
            }

            else -> run {
                val a = p1 as LazyListScope

                val e = holder as BrandDetailsComponent
                val p = scope as MutableState<*>

                a.item {
                    BrandHeaderItem(
                        pagedState = p,
                        component = e,
                    )
                }

                // The blocks of every landing item are flattened into one list, keeping their
                // order.
                val blocks = (state as NorneZaLandingData).items.flatMap { it.blocks }

                a.items(blocks) { block ->
                    CategoryItem(block)
                }

                // The loading row appears only while the paged state reports that the next page is
                // loading.
                if (((valueState as State<*>).value as PagedState).loadingStatus == FetchState.LoadingNextPage) {
                    a.item {
                        LoadingNextPageItem()
                    }
                }

                Unit
            }
        }
}
