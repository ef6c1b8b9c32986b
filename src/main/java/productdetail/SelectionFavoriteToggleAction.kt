/*
 * Saves a selection item's favorite flag under the current selection key, using an empty key when
 * none is set.
 */
package productdetail

internal suspend fun RealProductDetailsComponent.selectionFavoriteToggleAction(
    id: Long,
    favorite: Boolean
) {
    basket.saveBaskets(
        selectionKey.value.orEmpty(),
        id,
        favorite
    )
}
