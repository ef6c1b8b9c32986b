package app.categoryinfo

import catalog2.OfferId

/**
 * Keeps the first offer id unless it is null.
 */
internal object FirstNonNullPicker : Function2<OfferId?, OfferId?, OfferId?> {
    override operator fun invoke(offerId: OfferId?, offerId2: OfferId?): OfferId? {
        // The result is null only when both are null; the second is the fallback.
        return offerId ?: offerId2
    }
}
