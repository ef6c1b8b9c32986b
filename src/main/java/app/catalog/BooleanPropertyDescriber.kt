/*
 * Builds a text label for a boolean filter property by putting a fixed prefix before the
 * property's string form.
 */
package app.catalog

import filter.StandardBooleanFilterProperty
import kotlin.jvm.functions.Function1

object BooleanPropertyDescriber : Function1<StandardBooleanFilterProperty, String> {
    override fun invoke(property: StandardBooleanFilterProperty): String {
        val description = "standardBooleanProperty ".plus(property)
        return description
    }
}
