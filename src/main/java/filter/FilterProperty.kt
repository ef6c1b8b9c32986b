package filter

/**
 * Represents a product property used for filtering.
 *
 * @property code Code of the property.
 * @property name Name of the property.
 * @property values List of available property values.
 */
data class FilterProperty(
    val code: FilterPropertyCode,
    val name: String,
    val values: ArrayList<FilterPropertyValue>,
)
