package app.catalog

/** The filter screen's collapsible sections are keyed by their FilterKey (PriceKey, PropertyKey, ...). */
typealias FilterHeaderId = FilterKey
