package catalog.filters.brands

/**
 * Returning null for all items lets any brand row reuse another's composition.
 */
internal object NullMapper : (Any) -> Any? {
    // Every brand item has the same (absent) content type
    override fun invoke(item: Any): Nothing? = null
}
