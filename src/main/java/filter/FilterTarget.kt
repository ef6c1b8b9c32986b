/*
 * Describes what a filter applies to: a search query, products in general, a category set or one
 * brand, each carrying categories.
 */
package filter

import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.SearchQuery
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so each variant is encoded polymorphically under its own fixed serial
 * name.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterTarget")
sealed interface FilterTarget {

    /**
     * Nullable and defaulting to null in every variant except Category, which must supply a set.
     */
    val categories: Set<CategoryCode>?

    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterTarget.Search")
    data class Search(
        val searchQuery: SearchQuery,
        override val categories: Set<CategoryCode>? = null,
    ) : FilterTarget

    /**
     * Has no query or brand, only the optional categories.
     */
    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterTarget.Products")
    data class Products(
        override val categories: Set<CategoryCode>? = null,
    ) : FilterTarget

    /**
     * Categories are required here.
     */
    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterTarget.Category")
    data class Category(
        override val categories: Set<CategoryCode>,
    ) : FilterTarget

    /**
     * Pairs one brand code with optional categories.
     */
    @Serializable
    @SerialName("com.valnodor.mobileapp.features.catalog.domain.filters.FilterTarget.Brand")
    data class Brand(
        val brandCode: BrandCode,
        override val categories: Set<CategoryCode>? = null,
    ) : FilterTarget
}
