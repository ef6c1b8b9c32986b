/*
 * The nameplate is nullable, so a filter may carry none.
 */
package app.brand2

import catalog2.Nameplate

data class BrandFilter(
    val nameplate: Nameplate?,
)
