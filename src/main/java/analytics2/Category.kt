/*
 * Models a category tree node that Gson serializes together with its optional children. equals,
 * hashCode and toString all recurse into the children list, so their cost grows with the size of
 * the subtree.
 */
package analytics2

import com.google.gson.annotations.SerializedName

class Category(
    @SerializedName("categoryName")
    private val categoryName: String,
    @SerializedName("categoryId")
    private val categoryId: String?,
    @SerializedName("children")
    private val children: ArrayList<Category>?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Category) return false

        if (categoryName != other.categoryName) return false
        if (categoryId != other.categoryId) return false
        if (children != other.children) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryName.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        // A null children list adds 0, while an empty list adds the empty-list hash. The two cases
        // also differ under equals.
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Category(categoryName=$categoryName, categoryId=$categoryId, children=$children)"
    }

}
