package app.catalog

import filter.StandardBooleanFilterProperty

/** Label of a standard boolean property: `standardBooleanProperty ` followed by the property. */
class StandardPropertyLabel : Function1<StandardBooleanFilterProperty, String> {
    override fun invoke(it: StandardBooleanFilterProperty): String {
        // The label is built from the property's toString(), so changing that output changes the
        // label.
        return "standardBooleanProperty $it"
    }

    companion object {
        val instance = StandardPropertyLabel()
    }
}
