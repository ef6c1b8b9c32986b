package banner

import catalog2.Banner

/**
 * Represents a single action that triggers a selection callback when a banner item is selected.
 *
 * @property onItemSelected Callback to be invoked when an item is selected.
 * @property items The list of banner items.
 * @property index The index of the currently selected item.
 */
internal class BannerSelectAction(
    private val onItemSelected: (Banner) -> Unit,
    private val items: List<Banner>,
    private val index: Int,
) : () -> Unit {
    /**
     * The index is read only when invoked, so an index out of range for items throws at that
     * point.
     */
    override fun invoke() {
        onItemSelected(items[index])
    }
}
