/*
 * Maps a SearchBrand to its lazy-list key from its id and the "brand " prefix.
 */
package app.ui.widgets

import app.search.model.SearchBrand

object BrandLabel : (SearchBrand) -> String {
    override fun invoke(searchBrand: SearchBrand): String {
        return S1.a_2.a(searchBrand.id, "brand ")
    }
}
