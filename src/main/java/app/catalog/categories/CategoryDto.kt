package app.catalog.categories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Recursive tree node. "children" may be null; the mapper reads that as no subcategories.
 */
@Serializable
internal data class CategoryDto(
    /**
     * Уникальный Id категории
     */
    val id: Long,

    /**
     * Название категории
     */
    val name: String,

    /**
     * Название в SEO url код. Например "parfyumeria"
     */
    val code: String,

    /**
     * Файл изображения категории.
     */
    @SerialName("image_file")
    val image: String?,

    /**
     * Дочерние категории.
     */
    @SerialName("children")
    val subcategories: List<CategoryDto>?,
)
