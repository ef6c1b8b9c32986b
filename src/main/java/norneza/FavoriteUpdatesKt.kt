/*
 * Builds new category infos with one product's isFavorite flag changed.
 */
package norneza

import catalog2.ProductId

/**
 * Keeps category and bannerUrl and rebuilds each subcategory pair by applying the list-level
 * withUpdatedIsFavorite to its products.
 */
fun DiorCategoryWithLinesInfo.withUpdatedIsFavorite(
  productId: ProductId,
  isFavorite: Boolean
) = DiorCategoryWithLinesInfo(
    category,
    products.map { (subCategory, products) ->
      Pair(subCategory, products.withUpdatedIsFavorite(productId, isFavorite))
    },
    bannerUrl
)

/**
 * Does the same rebuild for the subcategory variant and returns a new instance with the same
 * category and banner.
 */
fun DiorCategoryWithSubCategoryInfo.withUpdatedIsFavorite(
  productId: ProductId,
  isFavorite: Boolean
) = DiorCategoryWithSubCategoryInfo(
    category,
    products.map { (subCategory, products) ->
      Pair(subCategory, products.withUpdatedIsFavorite(productId, isFavorite))
    },
    bannerUrl
)
