/*
 * Zero-argument click callback that acts on a stored target and a stored item, both cast by kind
 * when it runs.
 */
package app.categoryinfo

import app.boughtwith.BoughtWithItem
import app.boughtwith.ui.BoughtWithComponent
import catalog2.Subcategory

internal class ProductListLambda(
    val selectHeaderActionVariant: Any,
    val kindVariant: Int,
    val productInstance: Any
): () -> Unit {
    override fun invoke() {
        when(kindVariant) {
            // Kind 0 is what subcategory buttons use: it passes the subcategory to
            // CategoryScreen.removeAd.
            0 -> {
                val brandInfo = productInstance as Subcategory

                (selectHeaderActionVariant as CategoryScreen).removeAd(
                    brandInfo
                )

                return
            }
            // Kind 1 calls f() on the item first and then passes the target to t.n_2.a, in that
            // order.
            1 -> {
                val newTopBarMenuItem = productInstance as K.f0_2

                newTopBarMenuItem.f()

                t.n_2.a(selectHeaderActionVariant as t.m_2)

                return
            }
            else -> {
                val updatedBoughtWith = productInstance as BoughtWithItem

                val boughtWithProducts = updatedBoughtWith.id

                val headerMenuState =
                    selectHeaderActionVariant as BoughtWithComponent

                return
            }
        }
    }
}
