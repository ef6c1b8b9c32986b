/*
 * Maps a SearchCategory to its lazy-list key from its id and the "category " prefix.
 */
package app.ui.widgets

import app.search.model.SearchCategory

object CategoryLabel : (SearchCategory) -> String {
    override fun invoke(searchCategory: SearchCategory): String {
        return S1.a_2.a(searchCategory.id, "category ")
    }
}
