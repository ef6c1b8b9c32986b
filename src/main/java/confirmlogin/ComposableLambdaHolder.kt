/*
 * Serves as a three-argument callback whose meaning depends on the kind code: kind 0 draws a
 * toolbar icon button, kind 1 builds a product query, and any other kind returns a modifier with
 * zoom and pan. The composable kinds read the composer and change flags from their arguments. The
 * zoom-and-pan kind keeps its scale, input offset and gesture handler in remembered slots across
 * recompositions.
 */
package confirmlogin

import actions.ToolbarClickAction
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import app.icons.ToolbarIconButton
import app.ui.utils.ZoomPanHandler
import filter.FilterValues
import filter.SortingOption
import app.search.ui.RealSearchResultComponent
import shop.catalog.ProductsQuery

class ComposableLambdaHolder(
    private val kind: Int,
    private val target: Any,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the flag bits masked with 0x51 equal 16 and the composer reports skipping,
                // nothing is drawn and the group is skipped.
                if (((p2 as Number).toInt() and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val viewModel = target as ConfirmLoginViewModel
                    ToolbarIconButton(
                        2131231291,
                        null,
                        0L,
                        null,
                        ToolbarClickAction(2, viewModel),
                        composer,
                        0,
                        14
                    )
                }
                return Unit
            }
            // Builds a query from the sort, filters and option values passed in, plus the
            // component's search and price filter, read at call time.
            1 -> {
                val order = p0 as SortingOption
                val filters = p1 as FilterValues
                val queryValues = p2 as Set<*>
                val component = target as RealSearchResultComponent
                val search = component.searchQuery
                val filtersState = component.filtersState.value
                val minPrice = filtersState.minPrice
                val maxPrice = filtersState.maxPrice
                // Missing bounds widen the range: with no minimum and a maximum of 500 the range
                // is 0..500, and with neither bound it is 0..Int.MAX_VALUE.
                val min = minPrice?.amount?.integer ?: 0
                val max = maxPrice?.amount?.integer ?: Int.MAX_VALUE
                return ProductsQuery(
                    sort = order,
                    filters = filters,
                    priceRange = min..max,
                    search = search,
                    selectedOptionValues = queryValues
                )
            }
            else -> {
                val modifier = p0 as Modifier
                val composer = p1 as Composer
                // The outer group opened here is closed just before the return, and each inner
                // group is closed before the next one opens. The start and end calls must stay
                // paired in this order so the remembered values are found again on recomposition.
                composer.startReplaceableGroup(-1080487978)
                composer.startReplaceableGroup(-474008853)
                var scale = composer.rememberedValue()
                // The scale starts at 1.0 on first composition and keeps its remembered value
                // afterwards.
                if (scale == Composer.Empty) {
                    scale = mutableFloatStateOf(1.0f)
                    composer.updateRememberedValue(scale)
                }
                scale as MutableFloatState
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-474006903)
                var input = composer.rememberedValue()
                if (input == Composer.Empty) {
                    input = mutableStateOf(Offset.Zero)
                    composer.updateRememberedValue(input)
                }
                @Suppress("UNCHECKED_CAST")
                input as MutableState<Offset>
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(-474003128)
                // The handler is built on first composition and rebuilt only when either constant
                // or the target offset state differs from the previous composition; otherwise the
                // remembered handler is reused.
                val scaleLimitChanged = composer.changed(1.0f).let { first -> composer.changed(3.0f) or first }
                @Suppress("UNCHECKED_CAST")
                val offsetState = target as MutableState<Offset>
                val targetChanged = scaleLimitChanged or composer.changed(offsetState)
                var holder = composer.rememberedValue()
                if (targetChanged || holder == Composer.Empty) {
                    holder = ZoomPanHandler(offsetState, scale, input)
                    composer.updateRememberedValue(holder)
                }
                // The translation below comes from the local input offset, not from the target
                // state given to the handler: x sits in the upper 32 bits of the packed value and
                // y in the lower 32.
                val handler = holder as PointerInputEventHandler
                composer.endReplaceableGroup()
                // Scale and offset are applied through a graphics layer on top of the gesture handler
                val result = modifier
                    .pointerInput(Unit, handler)
                    .graphicsLayer(
                        scaleX = scale.floatValue,
                        scaleY = scale.floatValue,
                        translationX = Float.fromBits((extractOffset(input) shr 32).toInt()),
                        translationY = Float.fromBits((input.value.packedValue and 0xffffffffL).toInt())
                    )
                composer.endReplaceableGroup()
                return result
            }
        }
    }

    companion object {
        /**
         * Returns the input offset packed into one Long, with x in the high 32 bits and y in the
         * low 32.
         */
        fun extractOffset(state: MutableState<Offset>): Long = state.value.packedValue
    }
}
