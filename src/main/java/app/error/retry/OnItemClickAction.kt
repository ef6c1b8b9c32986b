package app.error.retry

import productdetail.IntArgumentReference

/**
 * Click action that forwards an index selection to [onSelect].
 *
 * @property onSelect Handler invoked with [index].
 * @property index Item index associated with this image.
 */
class OnItemClickAction(
    private val onSelect: IntArgumentReference,
    private val index: Int,
) : () -> Unit {
    /**
     * The index is fixed at construction, so each item needs its own instance.
     */
    override fun invoke() {
        onSelect.invoke(index)
    }

}
