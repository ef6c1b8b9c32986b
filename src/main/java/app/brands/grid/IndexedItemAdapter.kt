/*
 * Looks up items[i] and returns the BrandProductSelector result for that index and element; an
 * out-of-range i throws.
 */
package app.brands.grid

class IndexedItemAdapter(
	private val itemRenderer: BrandProductSelector, private val items: List<Any?>,
) : Function1<Int, Any?> {
	override fun invoke(i: Int): Any? {
		val element = items[i]
		return itemRenderer.invoke(i, element)
	}
}
