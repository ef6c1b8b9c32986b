/*
 * Defines the keys that identify filter sections and selections, compared by value so that keys
 * built separately still match in sets and maps. AnyQueryBooleanKey and DistinctKey compare by
 * name and PropertyKey by propertyCode. The singleton keys and CategoriesKey compare by type
 * alone. The type check in every equals means a key never equals a key of another type, even one
 * carrying the same name.
 */
package app.catalog

import filter.FilterPropertyCode

interface FilterKey {

    /**
     * AnyQueryBooleanKey("new") built twice gives two equal keys with the same hash, but it never
     * equals DistinctKey("new").
     */
    class AnyQueryBooleanKey(val name: String) : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AnyQueryBooleanKey) {
                return false
            }
            return name == other.name
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "AnyqueryBoolean(name=$name)"
        }
    }

    /**
     * BrandFilterItem checks this key against its selected set, so matching by name is what
     * decides a row's state; DistinctToggleHandler passes it on as a header id.
     */
    class DistinctKey(val name: String) : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DistinctKey) {
                return false
            }
            return name == other.name
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "AnyqueryDistinct(name=$name)"
        }
    }

    /**
     * equals accepts any BrandsKey by type, and hashCode returns a fixed constant instead of the
     * identity-based default, so the hash does not vary between runs; the other object keys below
     * follow the same pattern.
     */
    object BrandsKey : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is BrandsKey) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return -1095929284
        }

        override fun toString(): String {
            return "Brands"
        }
    }

    /**
     * Every CategoriesKey equals every other and all hash to 0, so a set holds at most one however
     * many are built; the Int constructor ignores its argument.
     */
    class CategoriesKey() : FilterKey {

        constructor(marker: Int) : this()

        override fun equals(other: Any?): Boolean {
            return this === other || other is CategoriesKey
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            // The class stores no category code, so this text is the same for every instance.
            return "Categories(categoryCode=null)"
        }
    }

    object AvailabilityKey : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AvailabilityKey) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return 1739507279
        }

        override fun toString(): String {
            return "IsAvailable"
        }
    }

    object PriceKey : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PriceKey) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return 254678745
        }

        override fun toString(): String {
            return "Price"
        }
    }

    object ProductsKey : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ProductsKey) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return -1899445804
        }

        override fun toString(): String {
            return "Products"
        }
    }

    object PromotionsKey : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PromotionsKey) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return -765121376
        }

        override fun toString(): String {
            return "Promotions"
        }
    }

    /**
     * Equality and hashing delegate to FilterPropertyCode, so two keys match by value only if that
     * type defines equals and hashCode by value.
     */
    class PropertyKey(val propertyCode: FilterPropertyCode) : FilterKey {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PropertyKey) {
                return false
            }
            return propertyCode == other.propertyCode
        }

        override fun hashCode(): Int {
            return propertyCode.hashCode()
        }

        override fun toString(): String {
            return "Property(propertyCode=$propertyCode)"
        }
    }
}
