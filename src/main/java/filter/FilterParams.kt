package filter

import com.valnodor.mobileapp.R
import dev.icerock.moko.resources.StringResource
import dev.icerock.moko.resources.desc.ResourceStringDesc
import kotlinx.serialization.Serializable

/**
 * The preset filter a product list opens with, and the standard properties it sets.
 */
@Serializable
enum class FilterParams(
    val standardBooleanProperties: Set<StandardBooleanFilterProperty>
) {
    All(emptySet()),
    Discount(setOf(StandardBooleanFilterProperty.HasDiscount)),
    New(setOf(StandardBooleanFilterProperty.IsNovelty)),
    ;

    /** The listing's title on its screen. */
    val stringDesc: ResourceStringDesc
        get() = ResourceStringDesc(
            StringResource(
                when (this) {
                    All -> R.string.products_title_all
                    Discount -> R.string.products_title_discount
                    New -> R.string.products_title_new
                }
            )
        )
}
