/*
 * Builds the display label for an Anyquery property by putting a fixed phrase before its
 * customName.
 */
package app.catalog

import filter.StandardBooleanFilterProperty

object AnyQueryLabel : (StandardBooleanFilterProperty.Anyquery) -> String {

    override fun invoke(property: StandardBooleanFilterProperty.Anyquery): String {
        return "AnyQuery Boolean property " + property.customName
    }
}
