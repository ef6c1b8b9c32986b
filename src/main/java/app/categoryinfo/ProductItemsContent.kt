/*
 * Composable content for one lazy-row item: it draws a button labelled with the subcategory found
 * at the item index. The button click goes through ProductListLambda kind 0 to the CategoryScreen.
 * The composable checks its changed flags first and may skip drawing.
 */
package app.categoryinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.productsearch.CustomButton
import catalog2.Subcategory
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w

internal class ProductItemsContent(
    val filterTextStateVariant: List<*>,
    val selectHeaderActionVariant: CategoryScreen
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        var example = p4
        // Each changed-flag slot is filled from p3 only when the caller left it zero, with the
        // scope in bits 0x6 and the index in bits 0x30.
        if((example and 0x6) == 0) example = example or if(p3.K(p1)) 0x4 else 0x2
        if((example and 0x30) == 0x0) example = example or if(p3.h(p2)) 0x20 else 0x10
        // When p3.C returns false for these flags, p3.w() is called and the button is not drawn.
        if(!p3.C(example and 0x1, (example and 0x93) != 0x92)) {
            p3.w()
            return
        }

        // The item at index p2 must be a Subcategory, otherwise the cast throws.
        val subcategory = filterTextStateVariant[p2] as Subcategory

        p3.L(842529253)

        CustomButton(
            subcategory.name,
            ProductListLambda(selectHeaderActionVariant, 0, subcategory),
            null,
            p3,
            0

        )

        p3.D()
    }
}
