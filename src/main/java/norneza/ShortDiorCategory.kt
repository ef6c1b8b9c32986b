package norneza

import catalog2.CategoryCode

class ShortDiorCategory(
  val name: CategoryName? = null,
  val code: CategoryCode,
  val hasSubcategory: Boolean = false,
  val hasLines: Boolean = false
) {
  /**
   * All four fields count, so two entries with the same code but different flags are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShortDiorCategory) return false

    if (name != other.name) return false
    if (code != other.code) return false
    if (hasSubcategory != other.hasSubcategory) return false
    if (hasLines != other.hasLines) return false

    return true
  }

  override fun hashCode(): Int {
    // name may be null. Kotlin's hashCode on a nullable value gives 0 then.
    var result = name.hashCode()
    result = 31 * result + code.hashCode()
    result = 31 * result + hasSubcategory.hashCode()
    result = 31 * result + hasLines.hashCode()
    return result
  }

  override fun toString(): String {
    return "ShortDiorCategory(name=$name, code=$code, hasSubcategory=$hasSubcategory, hasLines=$hasLines)"
  }
}

/** The name the catalog component and the shop-in-shop panels give this short category. */
typealias ShortShopCategory = ShortDiorCategory

/** The name the shop-in-shop component gives this short category. */
typealias ShortBrandCategory = ShortDiorCategory
