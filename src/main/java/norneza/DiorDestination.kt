/*
 * Closed set of navigation targets, in which DiorHistory carries a url that has a default.
 */
package norneza

sealed interface DiorDestination {

  data class DiorHistory(
    val url: String = "https://shop.example/brands/christian_dior/examination/"
  ): DiorDestination {
    companion object {
      val DEFAULT = DiorHistory()
    }
  }
}
