package catalog2

/**
 * Only items change; every other page field is copied unchanged.
 */
public fun List<PageWithTotalAmount>.withUpdatedIsFavorite(
    productId: Long,
    isFavorite: Boolean,
): List<PageWithTotalAmount> = map { page -> page.copy(items = page.items.withUpdatedIsFavorite(productId, isFavorite)) }
