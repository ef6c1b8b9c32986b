package app.dior

import catalog2.ProductId
import norneza.DiorProduct

/**
 * Wraps the product's productId unchanged, with no validation.
 */
internal val productIdMapper = { it: DiorProduct -> ProductId(it.productId) }
