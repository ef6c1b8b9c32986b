/*
 * Bundles seven single-argument callbacks chosen by kind, each branch casting captured to the type
 * it needs. Kinds 1, 2, 3 and 5 return computed values. Kind 4 and every unlisted kind write into
 * captured objects and return Unit, and kind 0 returns null.
 */
package catalog

import A0.y_2
import androidx.compose.ui.unit.Density
import a1.k_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import e1.F_2
import filter.FilterCategory
import kotlin.collections.CollectionsKt
import products.ui.NorneZaCategoryProductsComponent
import norneza.NorneZaCategory
import norneza.findCategoryByCode
import app.ui.utils.LoadableState
import androidx.compose.runtime.h

class MultiLambda(
    val kind: Int,
    val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val logo = captured as List<*>
            // The lookup result is discarded, so this branch throws IndexOutOfBoundsException for
            // an index outside the list and otherwise yields null.
            logo[p1 as Int]
            null
        }

        1 ->
            (p1 as FilterCategory).code == (captured as String)

        2 -> {
            p1 as Density
            val h = captured as h0_2
            // Rounded value in the high 32 bits, zero in the low 32 bits.
            val l = ai.c_2.b(h.h()).toLong() shl 32 or (0L and 0xffffffffL)
            k_2(l)
        }

        3 -> {
            // Yields the name of the category whose code matches the component's categoryCode, or
            // "" when data is null or no category is found.
            val e0 = p1 as LoadableState<*>
            (e0.data as List<NorneZaCategory>?)
                ?.let { findCategoryByCode((captured as NorneZaCategoryProductsComponent).categoryCode, it) }
                ?.name.orEmpty()
        }

        4 -> {
            val coordinates = p1 as y_2
            // A null U() result throws NullPointerException here, before captured is touched.
            val parent = coordinates.U()!!
            (captured as F_2).o(parent)
            Unit
        }

        5 -> {
            val selectedBrands = p1 as List<Any?>
            // Toggles membership: a value already in the list is dropped, and an absent one goes
            // to CollectionsKt.T with the list, whose result is returned.
            when (captured) {
                // Removes every occurrence of the captured one.
                in selectedBrands ->
                    selectedBrands.filter { it != captured }

                else ->
                    CollectionsKt.T(captured, selectedBrands)
            }
        }

        else -> {
            val coordinates = p1 as y_2
            val attached = coordinates.f()
            (captured as k0_2<Boolean?>).value = attached
            Unit
        }
    }
}
