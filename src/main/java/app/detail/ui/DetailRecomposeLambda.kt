/*
 * Calls one of three composables again with the stored changed value plus bit 1, after casting the
 * stored scope and readonlycomposable to the types that screen takes.
 */
package app.detail.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.jvm.functions.Function2
import orders.selfdelivery.map.AddressSelectedCallback
import orders.selfdelivery.map.MapContentScreen
import shopmap.ShopMapComponent
import shopmap.ShopsScreen

/**
 * Restart block that recomposes one of several screens, selected by [id].
 */
internal class DetailRecomposeLambda(
    private val changed: Int,
    private val id: Int,
    private val scope: Any,
    private val readonlycomposable: Any?
) : Function2<Any, Any, Unit> {

    override fun invoke(composer: Any, readonly: Any) {
        val typedComposer = composer as Composer
        // The incoming Int is cast but not used; the flags come only from the stored changed
        // value.
        @Suppress("UNUSED_VARIABLE") val readorder = readonly as Int
        val flags = updateChangedFlags(changed or 1)
        // id 0 gives DetailSection, 1 gives ShopsScreen, and any other value gives
        // MapContentScreen. A stored object of the wrong type for the chosen branch throws
        // ClassCastException.
        when (id) {
            0 -> DetailSection(
                component = scope as DetailBarCallbacks,
                modifier = readonlycomposable as Modifier.Companion?,
                composer = typedComposer,
                changed = flags
            )

            1 -> ShopsScreen(
                component = scope as ShopMapComponent,
                composer = typedComposer,
                changed = flags
            )

            else -> MapContentScreen(
                scope as List<*>,
                readonlycomposable as AddressSelectedCallback,
                typedComposer,
                flags
            )
        }
    }
}
