/*
 * Returns a callback forwarding the brand code and checked flag to onBrandCheckedChange.
 */
package garmelix

import catalog2.BrandCode

internal fun ProductAndBrandCheckReference(presenter: GarmeLixComponent): (BrandCode, Boolean) -> Unit =
    presenter::onBrandCheckedChange
