package app.orders.events

import catalog2.Banner
import app.ui.utils.LoadableState
import home.club.HomeContent
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Returns the [Banner] items of the state's content that are not in `notLoaded`,
 * the whole filtered list repeated 400 times, or an empty list when the state has no banners.
 */
object FilterNotLoadedItems : Lambda<List<Banner>>(2), Function2<LoadableState<HomeContent>, List<Banner>, List<Banner>> {
  override fun invoke(
      state: LoadableState<HomeContent>,
      notLoaded: List<Banner>
  ): List<Banner> {
    // Banners are removed using equals via contains; duplicates that are not in notLoaded stay. A
    // null content or banner list gives an empty list.
    val filteredItems =
        state.data?.bannersContent?.banners?.filter { !notLoaded.contains(it) }
    // The filtered list is repeated 400 times. For example, 3 banners give 1200 items, and an
    // empty filtered list gives an empty list.
    val repeatedItems =
        if (filteredItems != null) buildList<Banner> { repeat(400) { addAll(filteredItems) } } else null
    return repeatedItems ?: emptyList()
  }
}
