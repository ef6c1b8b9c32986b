package filter

/** The standard properties the filter screen lists at once: all but the two collection marks. */
fun StandardBooleanFilterProperty.Companion.primaryProperties(): List<StandardBooleanFilterProperty> =
    subclasses - secondaryProperties().toSet()

/** The properties shown only once the advanced filters are opened. */
fun StandardBooleanFilterProperty.Companion.secondaryProperties(): List<StandardBooleanFilterProperty> =
    listOf(StandardBooleanFilterProperty.IsLimitedCollection, StandardBooleanFilterProperty.IsExtraordinary)
