package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded as the bare string, like the sibling BrandCode.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.CategoryCode")
@JvmInline
value class CategoryCode(val value: String) {
    companion object {
        /** The shop-in-shop's root categories of the sample tree (DiorCategory.rootCategories). */
        enum class CategoryCodeCompanion(val value: CategoryCode) {
            DIOR_WOMEN(CategoryCode("dior_women")),
            DIOR_MEN(CategoryCode("dior_men")),
            DIOR_MAKE_UP(CategoryCode("dior_make_up")),
            DIOR_SKIN_CARE(CategoryCode("dior_skin_care")),
        }
    }
}
