/*
 * Gives each brand the string form of its id value, which BrandListBuilder uses as the row key.
 */
package app.brands.ui

import app.brand2.Brand

internal val nameplateSelector: Function1<Brand, String> = { it.id.value.toString() }
