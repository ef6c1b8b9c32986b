/*
 * Groups brands by name once at construction; brandNames keeps the grouping's key order.
 */
package app.brand2

data class GroupedBrands(
  val originalItems: List<Brand>
) {

  val groupedByName: LinkedHashMap<String, List<Brand>> = LinkedHashMap(originalItems.groupByFirstLetter { it.name })

  val brandNames: List<String> = groupedByName.keys.toList()
}
