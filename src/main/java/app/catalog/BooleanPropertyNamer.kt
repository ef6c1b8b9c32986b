/*
 * Builds a text key from a fixed prefix, a space and the property's toString value.
 */
package app.catalog

import filter.StandardBooleanFilterProperty

object BooleanPropertyNamer : Function1<StandardBooleanFilterProperty, String> {

    override fun invoke(property: StandardBooleanFilterProperty): String {
        return "standardBooleanProperty" + " " + property
    }
}
